/*
 * A vertical LinearLayout used as the body of a captcha dialog during registration. The
 * constructors cast the Context to RegisterActivity, so any other Context throws a
 * ClassCastException. initViews inflates the layout, wires the code field and the WebView captcha,
 * and loads the captcha. On submit, the keyboard is hidden, the typed code is combined with the
 * activity's pending credentials and verify code, and the lot goes to
 * LoginHelper.loginWithRedirect with a RegisterResultCallback. The dialog is dismissed only if
 * setQDDialogBuilder was called and that builder is showing.
 */
package com.jaltelio.QDReader.view.dialog;

import android.content.Context;
import android.os.IBinder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.RegisterActivity;
import com.jaltelio.QDReader.components.api.ActionCallback;
import com.jaltelio.QDReader.components.api.LoginHelper;
import com.jaltelio.QDReader.components.entity.KeyValue;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.util.EditTextUtils;
import com.jaltelio.QDReader.widget.dialog.DialogBuilder;
import com.tencent.smtt.sdk.WebView;

public class RegisterEmailImageValidateDialog extends LinearLayout
  implements View.OnClickListener
{
  private DialogBuilder dialogBuilder;
  EditText codeInput;
  WebView captchaView;
  /**
   * Created once per view in the constructor and passed to every submitRegister call.
   */
  ActionCallback callback;
  RegisterActivity activity;
  TextView submitButton;
  private TextView closeButton;
  InputMethodManager inputMethodManager;

  public RegisterEmailImageValidateDialog(Context paramContext)
  {
    super(paramContext);
    // references AntiLazyLoad so the class is not pre-verified
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
    ActionCallback localActionCallback = new RegisterResultCallback(this);
    this.callback = localActionCallback;
    RegisterActivity localActivity = (RegisterActivity)paramContext;
    this.activity = localActivity;
    initViews();
  }

  public RegisterEmailImageValidateDialog(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    ActionCallback localActionCallback = new RegisterResultCallback(this);
    this.callback = localActionCallback;
    RegisterActivity localActivity = (RegisterActivity)paramContext;
    this.activity = localActivity;
    initViews();
  }

  private void initInputListeners()
  {
    this.codeInput.addTextChangedListener(new InputEnabledWatcher(this));
    this.codeInput.setOnEditorActionListener(new DialogEditorActionListener(this));
    EditTextUtils.moveCursorToEnd(this.codeInput);
  }

  private void initViews()
  {
    // The string "input_method" is the value of Context.INPUT_METHOD_SERVICE.
    this.inputMethodManager = ((InputMethodManager)this.activity.getSystemService("input_method"));
    setOrientation(LinearLayout.VERTICAL);
    // Inflating with attachToRoot true adds the layout's views directly under this LinearLayout,
    // so the findViewById calls below search them.
    LayoutInflater.from(this.activity).inflate(2130903325, this, true);
    this.codeInput = ((EditText)findViewById(2131362778));
    this.captchaView = ((WebView)findViewById(2131362779));
    this.submitButton = ((TextView)findViewById(2131362780));
    this.closeButton = ((TextView)findViewById(2131362122));
    this.submitButton.setOnClickListener(this);
    this.closeButton.setOnClickListener(this);
    // Submit starts disabled; nothing in this class turns it back on, so that is left to the
    // listeners attached in initInputListeners.
    this.submitButton.setEnabled(false);
    initInputListeners();
    initWebTouch();
    loadCaptcha();
  }

  private void initWebTouch()
  {
    this.captchaView.setOnTouchListener(new RefreshOnTouchListener(this));
  }

  private void loadCaptcha()
  {
    // Whatever getNickname() returns is loaded as the captcha address; a null result leaves the
    // WebView empty.
    String captchaUrl = this.activity.getNickname();
    if (captchaUrl != null)
    {
      WebView localWebView = this.captchaView;
      captchaUrl = this.activity.getNickname();
      localWebView.loadUrl(captchaUrl);
    }
  }

  @Override
  public void onClick(View paramView)
  {
    if (paramView.getId() == 2131362780)
    {
      InputMethodManager localInputMethodManager = this.inputMethodManager;
      IBinder localIBinder = paramView.getWindowToken();
      localInputMethodManager.hideSoftInputFromWindow(localIBinder, 0);
      // The code is trimmed, so surrounding spaces are not sent.
      String captchaCode = this.codeInput.getText().toString().trim();
      this.activity.sendStatEvent("qd_O02", false);
      // The pending KeyValue's value is used as the user name and its key as the password.
      String userName = this.activity.getPendingInfo().value;
      String password = this.activity.getPendingInfo().key;
      String verifyCode = this.activity.getVerifyCode();
      submitRegister(userName, password, verifyCode, captchaCode);
      // Dismissal happens after submitRegister returns and is skipped when no builder was set or
      // it is already hidden.
      if ((this.dialogBuilder != null) && (this.dialogBuilder.isShowing()))
        this.dialogBuilder.dismiss();
    }
    else if ((paramView.getId() == 2131362122) && (this.dialogBuilder != null) && (this.dialogBuilder.isShowing()))
    {
      this.dialogBuilder.dismiss();
    }
  }

  public void setQDDialogBuilder(DialogBuilder paramDialogBuilder)
  {
    this.dialogBuilder = paramDialogBuilder;
  }

  final void showAlert(KeyValue paramKeyValue)
  {
    RegisterActivity localRegisterActivity = this.activity;
    int i = 2131166459;
    String title = localRegisterActivity.getString(i);
    localRegisterActivity = this.activity;
    i = 2131165587;
    String message = localRegisterActivity.getString(i);
    localRegisterActivity = this.activity;
    i = 2131166113;
    String confirmText = localRegisterActivity.getString(i);
    localRegisterActivity = this.activity;
    i = 2131166123;
    String cancelText = localRegisterActivity.getString(i);
    ResultOnClickListener localResultOnClickListener = new ResultOnClickListener(this, paramKeyValue);
    // The cancel action gets a null listener, so only confirm invokes ResultOnClickListener, which
    // holds the KeyValue.
    CommonDialogs.showConfirmDialog(localRegisterActivity, title, message, confirmText, cancelText, localResultOnClickListener, null);
  }

  /**
   * Arguments are forwarded to LoginHelper.loginWithRedirect in the same order, with this view's
   * callback receiving the result.
   */
  public void submitRegister(String userName, String password, String verifyCode, String captchaCode)
  {
    RegisterActivity localRegisterActivity = this.activity;
    ActionCallback localActionCallback = this.callback;
    LoginHelper.loginWithRedirect(localRegisterActivity, userName, password, verifyCode, captchaCode, localActionCallback);
  }
}
