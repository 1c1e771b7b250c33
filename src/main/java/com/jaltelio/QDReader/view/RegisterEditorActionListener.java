/*
 * Handles the keyboard action key of the phone input. Action 5 (EditorInfo next) clears the
 * field's focus and submits the number. Action 6 (EditorInfo done) hides the soft keyboard. Both
 * are reported as handled.
 */
package com.jaltelio.QDReader.view;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class RegisterEditorActionListener
  implements TextView.OnEditorActionListener
{
  final RegisterPhoneView phoneView;

  RegisterEditorActionListener(RegisterPhoneView paramRegisterPhoneView)
  {
    this.phoneView = paramRegisterPhoneView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public boolean onEditorAction(TextView paramTextView, int actionId, KeyEvent paramKeyEvent)
  {
    boolean handled;
    if (actionId == 5)
    {
      this.phoneView.phoneInput.clearFocus();
      this.phoneView.submit();
      handled = true;
    }
    else if (actionId == 6)
    {
      ((InputMethodManager)paramTextView.getContext().getSystemService("input_method")).hideSoftInputFromWindow(paramTextView.getWindowToken(), 0);
      handled = true;
    }
    else
    {
      // Returning false lets the system handle any other action in its usual way.
      handled = false;
    }
    return handled;
  }
}
