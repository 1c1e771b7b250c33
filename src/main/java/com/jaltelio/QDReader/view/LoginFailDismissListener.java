/*
 * Dialog button listener that, whichever button is pressed, calls buySelected on the autoBuyView
 * of the AutoBuyClickListener that created it. It reaches that view through the parent listener
 * instead of holding it directly.
 */
package com.jaltelio.QDReader.view;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class LoginFailDismissListener
  implements DialogInterface.OnClickListener
{
  final AutoBuyClickListener parentListener;
  
  LoginFailDismissListener(AutoBuyClickListener paramAutoBuyClickListener)
  {
    this.parentListener = paramAutoBuyClickListener;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int which)
  {
    this.parentListener.autoBuyView.buySelected();
  }
}
