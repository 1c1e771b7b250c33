/*
 * Watches a field of RegisterEmailInputView and keeps the register button and clearEmailButton in
 * step with it. onTextChanged enables register and shows the button only when the edited text is
 * non-empty and passwordInput trims to 6 to 20 characters; otherwise it disables register and
 * hides the button. afterTextChanged then sets the button's visibility from the edited text's
 * length alone.
 */
package com.jaltelio.QDReader.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class PasswordTextWatcher
  implements TextWatcher
{
  final RegisterEmailInputView emailInputView;
  
  PasswordTextWatcher(RegisterEmailInputView paramRegisterEmailInputView)
  {
    this.emailInputView = paramRegisterEmailInputView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void afterTextChanged(Editable paramEditable)
  {
    // TextWatcher calls this after onTextChanged, so for non-empty text it overrides any hide done
    // there.
    if (paramEditable.length() > 0)
    {
      this.emailInputView.clearEmailButton.setVisibility(View.VISIBLE);
      return;
    }
    this.emailInputView.clearEmailButton.setVisibility(View.GONE);
  }
  
  @Override
  public void beforeTextChanged(CharSequence paramCharSequence, int start, int count, int after) {}
  
  @Override
  public void onTextChanged(CharSequence paramCharSequence, int start, int before, int count)
  {
    String password = this.emailInputView.passwordInput.getText().toString().trim();
    if ((paramCharSequence != null) && (paramCharSequence.length() > 0) && (password.length() >= 6) && (password.length() <= 20))
    {
      this.emailInputView.registerButton.setEnabled(true);
      this.emailInputView.clearEmailButton.setVisibility(View.VISIBLE);
      return;
    }
    this.emailInputView.registerButton.setEnabled(false);
    this.emailInputView.clearEmailButton.setVisibility(View.GONE);
  }
}
