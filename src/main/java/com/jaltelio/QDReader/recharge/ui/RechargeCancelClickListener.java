package com.jaltelio.QDReader.recharge.ui;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Dialog cancel button: re-enables the pay button and dismisses without paying.
 */
class RechargeCancelClickListener
  implements DialogInterface.OnClickListener
{
  final RechargeFragment host;

  RechargeCancelClickListener(RechargeFragment paramRechargeFragment)
  {
    this.host = paramRechargeFragment;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int which)
  {
    this.host.payButton.reset();
    paramDialogInterface.dismiss();
  }
}
