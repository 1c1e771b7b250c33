/*
 * Dialog button handler that backs out of a pending payment for a RechargeFragment. It resets the
 * pay button, has the fragment refresh its selected amount, then dismisses the dialog.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class CloseClickListener
  implements DialogInterface.OnClickListener
{
  final RechargeFragment host;

  CloseClickListener(RechargeFragment paramRechargeFragment)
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
    this.host.refreshSelectedAmount();
    paramDialogInterface.dismiss();
  }
}
