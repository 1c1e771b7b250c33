/*
 * Passes EmailValidateListener events for a RegisterEmailValidateNotifyView to its activity.
 * Errors and results appear as long toasts and plain messages as MZT notices. A result also stores
 * the returned phone on the activity.
 */
package com.jaltelio.QDReader.view;

import android.widget.Toast;
import com.jaltelio.QDReader.components.api.EmailValidateListener;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.util.NoticeUtil;
import com.jaltelio.QDReader.widget.QDToast;

class EmailValidateApiCallback
  implements EmailValidateListener
{
  final RegisterEmailValidateNotifyView validateNotifyView;
  
  EmailValidateApiCallback(RegisterEmailValidateNotifyView paramRegisterEmailValidateNotifyView)
  {
    this.validateNotifyView = paramRegisterEmailValidateNotifyView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onError(int errorCode, String message)
  {
    QDToast.Show(this.validateNotifyView.activity, message, Toast.LENGTH_LONG);
  }
  
  @Override
  public void onMessage(String message)
  {
    NoticeUtil.showMztNotice(this.validateNotifyView.activity, message, false);
  }
  
  @Override
  public void onResult(String message, String phone)
  {
    // The phone is stored before the result message is toasted.
    this.validateNotifyView.activity.setPhone(phone);
    QDToast.Show(this.validateNotifyView.activity, message, Toast.LENGTH_LONG);
  }
}
