package com.jaltelio.QDReader.view;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.jaltelio.QDReader.components.user.UserRegisterCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.util.NoticeUtil;
import com.jaltelio.QDReader.view.dialog.CommonDialogs;
import com.jaltelio.QDReader.widget.QDToast;

/**
 * Receives the results of the email registration check and forwards them to the activity owned by
 * the input view.
 */
class EmailRegisterCallback
  implements UserRegisterCallback
{
  final RegisterEmailInputView inputView;
  final View notifyView;
  
  EmailRegisterCallback(RegisterEmailInputView paramRegisterEmailInputView, View paramView)
  {
    this.inputView = paramRegisterEmailInputView;
    this.notifyView = paramView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onCheckCodeResult(int paramInt, boolean paramBoolean, String paramString1, String paramString2)
  {
    System.out.println("------status:" + paramInt + " ;isneedvalidatecode:" + paramBoolean + "   ;imgsrc:" + paramString2);
    // When a validation code is needed, registration stops here and the validate dialog takes
    // over. Otherwise the fields are read and registration is requested directly.
    if (paramBoolean)
    {
      this.inputView.activity.setVerifyCode(paramString1);
      this.inputView.activity.setNickname(paramString2);
      CommonDialogs.showEmailValidateDialog(this.inputView.activity);
      return;
    }
    // Both values are trimmed, so surrounding spaces never reach the request. The keyboard is
    // hidden through the notify view's window token before the request goes out.
    String email = this.inputView.emailInput.getText().toString().trim();
    String password = this.inputView.passwordInput.getText().toString().trim();
    ((InputMethodManager)this.notifyView.getContext().getSystemService("input_method")).hideSoftInputFromWindow(this.notifyView.getWindowToken(), 0);
    this.inputView.requestEmailRegister(email, password, paramString1, "");
    this.inputView.activity.logEvent("qd_O02", false);
  }
  
  @Override
  public void onDataResult(int paramInt, String paramString1, String paramString2) {}
  
  @Override
  public void onError(int paramInt, String paramString)
  {
    System.out.println("------code:" + paramInt + " ;message:" + paramString);
    // A code of 0 shows no toast; the message is only printed.
    if (paramInt != 0) {
      QDToast.Show(this.inputView.activity, paramString, Toast.LENGTH_SHORT);
    }
  }
  
  @Override
  public void onRequestIdResult(int paramInt, String paramString) {}
  
  @Override
  public void onSuccess(String paramString)
  {
    NoticeUtil.showMztNotice(this.inputView.activity, paramString, false);
  }
  
  @Override
  public void onTokenResult(String paramString)
  {
    this.inputView.activity.setPhone(paramString);
  }
  
  @Override
  public void onFinish() {}
}
