/*
 * Returns the RechargeFragment's pay button to its reset state whenever the dialog it is attached
 * to is dismissed. This holds whether the dialog closes through a button, a back press or code.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class DismissListener
  implements DialogInterface.OnDismissListener
{
  final RechargeFragment host;

  DismissListener(RechargeFragment paramRechargeFragment)
  {
    this.host = paramRechargeFragment;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onDismiss(DialogInterface paramDialogInterface)
  {
    this.host.payButton.reset();
  }
}
