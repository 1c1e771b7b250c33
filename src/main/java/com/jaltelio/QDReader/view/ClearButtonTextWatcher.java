/*
 * Reacts to edits of a field in RegisterEmailInputView. Non-empty text shows the password toggle
 * and clear buttons and picks the toggle drawable from passwordVisible. It enables register only
 * when emailInput holds non-blank trimmed text and the edited text trims to 6 to 20 characters.
 * Empty or null text hides both controls and disables register. The before and after hooks do
 * nothing, so all the work happens in onTextChanged.
 */
package com.jaltelio.QDReader.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ClearButtonTextWatcher
  implements TextWatcher
{
  final RegisterEmailInputView emailInputView;
  
  ClearButtonTextWatcher(RegisterEmailInputView paramRegisterEmailInputView)
  {
    this.emailInputView = paramRegisterEmailInputView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void afterTextChanged(Editable paramEditable) {}
  
  @Override
  public void beforeTextChanged(CharSequence paramCharSequence, int start, int count, int after) {}
  
  @Override
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    if ((paramCharSequence != null) && (paramCharSequence.length() > 0))
    {
      this.emailInputView.passwordToggleContainer.setVisibility(View.VISIBLE);
      this.emailInputView.clearPasswordButton.setVisibility(View.VISIBLE);
      // Reapplying the drawable on every change keeps it matching passwordVisible whenever the
      // controls reappear.
      if (this.emailInputView.passwordVisible) {
        this.emailInputView.togglePasswordButton.setBackgroundDrawable(this.emailInputView.getResources().getDrawable(2130837892));
      } else {
        this.emailInputView.togglePasswordButton.setBackgroundDrawable(this.emailInputView.getResources().getDrawable(2130837887));
      }
      // Register needs a non-blank trimmed email and a trimmed password of 6 to 20 characters, as
      // in PasswordTextWatcher.
      paramInt1 = paramCharSequence.toString().trim().length();
      // For example, "  abcdef  " trims to 6 characters and qualifies, while 21 characters after
      // trimming disables the button.
      if ((this.emailInputView.emailInput.getText().toString().trim().length() > 0) && (paramInt1 >= 6) && (paramInt1 <= 20))
      {
        this.emailInputView.registerButton.setEnabled(true);
        return;
      }
      this.emailInputView.registerButton.setEnabled(false);
      return;
    }
    this.emailInputView.passwordToggleContainer.setVisibility(View.GONE);
    this.emailInputView.clearPasswordButton.setVisibility(View.GONE);
    this.emailInputView.registerButton.setEnabled(false);
  }
}
