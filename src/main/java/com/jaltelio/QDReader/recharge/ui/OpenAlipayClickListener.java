/*
 * Click handler that closes the RechargeFragment's activity. First, if the fragment's key matches
 * a particular string resource, it stores "1" under SettingOpenAlipay.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.view.View;

import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class OpenAlipayClickListener
  implements View.OnClickListener
{
  final RechargeFragment host;

  OpenAlipayClickListener(RechargeFragment paramRechargeFragment)
  {
    this.host = paramRechargeFragment;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onClick(View paramView)
  {
    // key is dereferenced here, so it must be non-null when the click arrives. The match ignores
    // case, unlike the exact equals in PayMessageHandler.
    if (this.host.key.equalsIgnoreCase(this.host.getResString(2131165411))) {
      QDConfig.getInstance().SetSetting("SettingOpenAlipay", "1");
    }
    this.host.getActivity().finish();
  }
}
