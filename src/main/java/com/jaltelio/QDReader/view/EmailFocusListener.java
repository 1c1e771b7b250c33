/*
 * Updates the password field of a RegisterEmailInputView when the view this listener is attached
 * to gains or loses focus. On gaining focus it recolors a non-empty password hint and shows the
 * clear-password button only while the password text is non-empty. On losing focus the button is
 * always hidden.
 */
package com.jaltelio.QDReader.view;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class EmailFocusListener
  implements View.OnFocusChangeListener
{
  final RegisterEmailInputView emailInputView;
  
  EmailFocusListener(RegisterEmailInputView paramRegisterEmailInputView)
  {
    this.emailInputView = paramRegisterEmailInputView;
    // When NotDoVerifyClasses.DO_VERIFY_CLASSES is set, the constructor also prints the
    // AntiLazyLoad class to standard output; otherwise it only stores the view.
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onFocusChange(View paramView, boolean hasFocus)
  {
    String password = this.emailInputView.passwordInput.getText().toString();
    if (hasFocus)
    {
      // Only a hint with at least one character is recolored, using a color resource read through
      // the host view's resources.
      if (this.emailInputView.passwordInput.getHint().toString().length() > 0) {
        this.emailInputView.passwordInput.setHintTextColor(this.emailInputView.getResources().getColor(2131296490));
      }
      if (password.length() > 0)
      {
        this.emailInputView.clearPasswordButton.setVisibility(View.VISIBLE);
        return;
      }
      this.emailInputView.clearPasswordButton.setVisibility(View.GONE);
      return;
    }
    this.emailInputView.clearPasswordButton.setVisibility(View.GONE);
  }
}
