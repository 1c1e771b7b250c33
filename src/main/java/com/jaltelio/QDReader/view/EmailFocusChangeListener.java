/*
 * Updates the email field of RegisterEmailInputView when its focus changes. On gaining focus it
 * recolours a non-empty hint and shows the clear button if the field holds text; on losing focus
 * it hides the clear button.
 */
package com.jaltelio.QDReader.view;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class EmailFocusChangeListener
  implements View.OnFocusChangeListener
{
  final RegisterEmailInputView emailInputView;
  
  EmailFocusChangeListener(RegisterEmailInputView paramRegisterEmailInputView)
  {
    this.emailInputView = paramRegisterEmailInputView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onFocusChange(View paramView, boolean hasFocus)
  {
    String email = this.emailInputView.emailInput.getText().toString();
    if (hasFocus)
    {
      // Precondition: the field needs a hint set, since the result of getHint() is used directly.
      if (this.emailInputView.emailInput.getHint().toString().length() > 0) {
        this.emailInputView.emailInput.setHintTextColor(this.emailInputView.getResources().getColor(2131296490));
      }
      if (email.length() > 0) {
        this.emailInputView.clearEmailButton.setVisibility(View.VISIBLE);
      }
      return;
    }
    this.emailInputView.clearEmailButton.setVisibility(View.GONE);
  }
}
