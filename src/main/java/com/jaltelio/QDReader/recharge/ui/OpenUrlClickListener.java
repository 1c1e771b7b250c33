/*
 * Click handler that opens the URL given at construction through the host activity's
 * BaseActivity.openUrl.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.view.View;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

class OpenUrlClickListener
  implements View.OnClickListener
{
  final RechargeFragment host;
  final String url;

  OpenUrlClickListener(RechargeFragment paramRechargeFragment, String url)
  {
    this.host = paramRechargeFragment;
    this.url = url;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onClick(View paramView)
  {
    // Any exception is logged through QDLog and the click then does nothing. This includes a
    // ClassCastException when the activity is not a BaseActivity, or a NullPointerException when
    // the fragment is detached.
    try
    {
      ((BaseActivity)this.host.getActivity()).openUrl(this.url, true, false);
      return;
    }
    catch (Exception localException)
    {
      QDLog.exception(localException);
    }
  }
}
