/*
 * Text watcher that enables the submit button of a RegisterMobileValidateView only when the
 * watched text is non-empty and the trimmed passwordInput text has 6 to 18 characters. Only
 * onTextChanged does any work.
 */
package com.jaltelio.QDReader.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ValidateCodeTextWatcher
  implements TextWatcher
{
  final RegisterMobileValidateView validateView;
  
  ValidateCodeTextWatcher(RegisterMobileValidateView paramRegisterMobileValidateView)
  {
    this.validateView = paramRegisterMobileValidateView;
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
    // The first parameter is reused to hold the password length. For example, watched text "1234"
    // with password "abcdef" (6) enables submit, while a 5- or 19-character password disables it.
    // The watched text is not trimmed, so a single space counts as non-empty.
    paramInt1 = this.validateView.passwordInput.getText().toString().trim().length();
    if ((paramCharSequence.length() > 0) && (paramInt1 >= 6) && (paramInt1 <= 18))
    {
      this.validateView.submitButton.setEnabled(true);
      return;
    }
    this.validateView.submitButton.setEnabled(false);
  }
}
