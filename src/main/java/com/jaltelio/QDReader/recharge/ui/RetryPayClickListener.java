/*
 * Dialog button handler with the same effect as RepeatPayClickListener: it calls payWithChannel
 * with the fragment's current payToken, then dismisses the dialog.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class RetryPayClickListener
  implements DialogInterface.OnClickListener
{
  final RechargeFragment host;

  RetryPayClickListener(RechargeFragment paramRechargeFragment)
  {
    this.host = paramRechargeFragment;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int which)
  {
    // payToken is read at click time, so it reflects the latest order ChargeResultCallback stored.
    this.host.payWithChannel(this.host.payToken);
    paramDialogInterface.dismiss();
  }
}
