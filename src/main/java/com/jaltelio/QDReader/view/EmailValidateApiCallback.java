package com.jaltelio.QDReader.view;

import android.widget.Toast;
import com.jaltelio.QDReader.components.api.EmailValidateListener;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.util.NoticeUtil;
import com.jaltelio.QDReader.widget.QDToast;

/**
 * Forwards email validation results to the notify view's activity.
 */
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
  public void onError(int paramInt, String paramString)
  {
    // Errors only show a toast; the code is ignored.
    QDToast.Show(this.validateNotifyView.activity, paramString, Toast.LENGTH_LONG);
  }
  
  @Override
  public void onMessage(String paramString)
  {
    NoticeUtil.showMztNotice(this.validateNotifyView.activity, paramString, false);
  }
  
  @Override
  public void onResult(String paramString1, String paramString2)
  {
    // The second string is stored as the phone before the first string is shown as a toast.
    this.validateNotifyView.activity.setPhone(paramString2);
    QDToast.Show(this.validateNotifyView.activity, paramString1, Toast.LENGTH_LONG);
  }
}
