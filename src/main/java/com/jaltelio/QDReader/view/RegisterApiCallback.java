/*
 * Handles MobileRegisterListener events for a RegisterMobileValidateView. onFinish stores the
 * boolean returned by showMztNotice in registered, which onProgress reads later. onProgress shows
 * a toast, sets RESULT_OK, and then either puts the submit button into its success state with a
 * RegisterFinishListener or, when registered is true, only resets it. onStart resets the button
 * and shows its message.
 */
package com.jaltelio.QDReader.view;

import android.app.Activity;

import com.jaltelio.QDReader.components.api.MobileRegisterListener;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.util.NoticeUtil;
import com.jaltelio.QDReader.widget.QDToast;

class RegisterApiCallback
  implements MobileRegisterListener
{
  /**
   * False until onFinish runs; if onProgress arrives first, it takes the success-button branch.
   */
  boolean registered;
  final RegisterMobileValidateView validateView;
  
  RegisterApiCallback(RegisterMobileValidateView paramRegisterMobileValidateView)
  {
    this.validateView = paramRegisterMobileValidateView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onFinish(String message)
  {
    this.registered = NoticeUtil.showMztNotice(this.validateView.activity, message, false);
  }
  
  @Override
  public void onProgress(String message)
  {
    QDToast.Show(this.validateView.activity, message, true);
    this.validateView.activity.setResult(Activity.RESULT_OK);
    if (!this.registered)
    {
      this.validateView.submitButton.setButtonSuccess(new RegisterFinishListener(this));
      return;
    }
    this.validateView.submitButton.reset();
  }
  
  @Override
  public void onStart(String message)
  {
    this.validateView.submitButton.reset();
    QDToast.Show(this.validateView.activity, message, false);
  }
}
