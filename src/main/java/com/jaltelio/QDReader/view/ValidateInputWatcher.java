/*
 * Text watcher that sets the password-toggle button and the submit button of a
 * RegisterMobileValidateView from the watched text. Null or empty text hides the toggle and
 * disables submit. Otherwise the toggle is shown with one of two drawables chosen by
 * passwordVisible. Submit is then enabled only if codeInput is non-empty after trimming and the
 * trimmed watched text has 6 to 18 characters.
 */
package com.jaltelio.QDReader.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ValidateInputWatcher
  implements TextWatcher
{
  final RegisterMobileValidateView validateView;
  
  ValidateInputWatcher(RegisterMobileValidateView paramRegisterMobileValidateView)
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
    if ((paramCharSequence == null) || (paramCharSequence.length() <= 0))
    {
      this.validateView.togglePasswordButton.setVisibility(View.GONE);
      this.validateView.submitButton.setEnabled(false);
      return;
    }
    this.validateView.togglePasswordButton.setVisibility(View.VISIBLE);
    // The drawable is set again on every text change, so the toggle's icon always matches the
    // current passwordVisible value.
    if (this.validateView.passwordVisible) {
      this.validateView.togglePasswordButton.setBackgroundDrawable(this.validateView.getResources().getDrawable(2130837892));
    } else {
      this.validateView.togglePasswordButton.setBackgroundDrawable(this.validateView.getResources().getDrawable(2130837887));
    }
    // The parameters are reused for the trimmed lengths; a code of "  " trims to 0, so submit
    // stays disabled even with a valid 8-character password.
    paramInt1 = this.validateView.codeInput.getText().toString().trim().length();
    paramInt2 = paramCharSequence.toString().trim().length();
    // Here the password length is trimmed, as in ValidateCodeTextWatcher. For example, "
    // abcd" counts as 4 in both.
    if ((paramInt1 > 0) && (paramInt2 >= 6) && (paramInt2 <= 18))
    {
      this.validateView.submitButton.setEnabled(true);
      return;
    }
    this.validateView.submitButton.setEnabled(false);
  }
}
