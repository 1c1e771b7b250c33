/*
 * Dialog button handler that pays again with the RechargeFragment's stored payToken, then
 * dismisses the dialog. The token is whatever the fragment holds, as ChargeResultCallback sets it
 * from the last order.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class RepeatPayClickListener
  implements DialogInterface.OnClickListener
{
  final RechargeFragment host;

  RepeatPayClickListener(RechargeFragment paramRechargeFragment)
  {
    this.host = paramRechargeFragment;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int which)
  {
    this.host.payWithChannel(this.host.payToken);
    paramDialogInterface.dismiss();
  }
}
