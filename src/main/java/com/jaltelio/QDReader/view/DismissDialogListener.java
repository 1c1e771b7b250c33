/*
 * Dialog button handler that only dismisses the dialog it was clicked in; it ignores the button
 * index and does not touch the HongBaoView it holds.
 */
package com.jaltelio.QDReader.view;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class DismissDialogListener
  implements DialogInterface.OnClickListener
{
  final HongBaoView rewardView;
  
  DismissDialogListener(HongBaoView paramHongBaoView)
  {
    this.rewardView = paramHongBaoView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int which)
  {
    paramDialogInterface.dismiss();
  }
}
