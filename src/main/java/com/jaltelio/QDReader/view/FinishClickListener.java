/*
 * Dialog button listener that finishes the activity of a RegisterMobileInputView, whichever button
 * is pressed, because the which argument is ignored.
 */
package com.jaltelio.QDReader.view;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class FinishClickListener
  implements DialogInterface.OnClickListener
{
  final RegisterMobileInputView mobileInputView;
  
  FinishClickListener(RegisterMobileInputView paramRegisterMobileInputView)
  {
    this.mobileInputView = paramRegisterMobileInputView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int which)
  {
    this.mobileInputView.activity.finish();
  }
}
