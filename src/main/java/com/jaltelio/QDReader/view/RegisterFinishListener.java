/*
 * Success listener that RegisterApiCallback gives to the submit button. When the button reports
 * onFinished, it finishes the validation view's activity, reached through the parent callback.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.loadbutton.ButtonSuccessListener;

class RegisterFinishListener
  implements ButtonSuccessListener
{
  final RegisterApiCallback parent;
  
  RegisterFinishListener(RegisterApiCallback paramRegisterApiCallback)
  {
    this.parent = paramRegisterApiCallback;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onFinished()
  {
    this.parent.validateView.activity.finish();
  }
}
