/*
 * Handles keyboard actions on the email field of RegisterEmailInputView. "Next" moves focus to the
 * password field and "done" hides the soft keyboard, and both are reported as handled. Any other
 * action returns false, so the TextView's default handling applies.
 */
package com.jaltelio.QDReader.view;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class EmailEditorActionListener
  implements TextView.OnEditorActionListener
{
  final RegisterEmailInputView emailInputView;
  
  EmailEditorActionListener(RegisterEmailInputView paramRegisterEmailInputView)
  {
    this.emailInputView = paramRegisterEmailInputView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public boolean onEditorAction(TextView paramTextView, int actionId, KeyEvent paramKeyEvent)
  {
    boolean handled;
    // 5 = IME "next": move focus to the password field; 6 = IME "done": hide the keyboard
    if (actionId == 5)
    {
      // The email field gives up focus before the password field asks for it.
      this.emailInputView.emailInput.clearFocus();
      // Focusability is set before requestFocus because requestFocus has no effect on a view that
      // cannot take focus.
      this.emailInputView.passwordInput.setFocusable(true);
      this.emailInputView.passwordInput.setFocusableInTouchMode(true);
      this.emailInputView.passwordInput.requestFocus();
      handled = true;
    }
    else if (actionId == 6)
    {
      ((InputMethodManager)paramTextView.getContext().getSystemService("input_method")).hideSoftInputFromWindow(paramTextView.getWindowToken(), 0);
      handled = true;
    }
    else
    {
      handled = false;
    }
    return handled;
  }
}
