/*
 * Handles the results of a user-registration request made from a RegisterEmailInputView;
 * notifyView supplies the context and window token used to hide the soft keyboard. When
 * onCheckCodeResult reports that validation is needed, it stores the code and captcha URL on the
 * activity and opens the email validation dialog. Otherwise it hides the keyboard and calls
 * requestEmailRegister with the trimmed email and password. Errors with a nonzero code become
 * toasts, success messages become notices, and token results set the activity's phone.
 */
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
  public void onCheckCodeResult(int status, boolean needValidateCode, String verifyCode, String captchaUrl)
  {
    System.out.println("------status:" + status + " ;isneedvalidatecode:" + needValidateCode + "   ;imgsrc:" + captchaUrl);
    if (needValidateCode)
    {
      // The code and captchaUrl are stored on the activity before the dialog opens; the URL is
      // passed in through setNickname.
      this.inputView.activity.setVerifyCode(verifyCode);
      this.inputView.activity.setNickname(captchaUrl);
      CommonDialogs.showEmailValidateDialog(this.inputView.activity);
      return;
    }
    String email = this.inputView.emailInput.getText().toString().trim();
    String password = this.inputView.passwordInput.getText().toString().trim();
    ((InputMethodManager)this.notifyView.getContext().getSystemService("input_method")).hideSoftInputFromWindow(this.notifyView.getWindowToken(), 0);
    this.inputView.requestEmailRegister(email, password, verifyCode, "");
    // The event "qd_O02" is logged only on this path, after the register request is issued, not
    // when the validation dialog is shown instead.
    this.inputView.activity.logEvent("qd_O02", false);
  }
  
  @Override
  public void onDataResult(int returnCode, String retMsg, String data) {}
  
  @Override
  public void onError(int errorCode, String message)
  {
    System.out.println("------code:" + errorCode + " ;message:" + message);
    // An errorCode of 0 is only printed to standard output; any other code also shows the message
    // as a short toast.
    if (errorCode != 0) {
      QDToast.Show(this.inputView.activity, message, Toast.LENGTH_SHORT);
    }
  }
  
  @Override
  public void onRequestIdResult(int status, String requestId) {}
  
  @Override
  public void onSuccess(String message)
  {
    NoticeUtil.showMztNotice(this.inputView.activity, message, false);
  }
  
  @Override
  public void onTokenResult(String phone)
  {
    this.inputView.activity.setPhone(phone);
  }
  
  @Override
  public void onFinish() {}
}
