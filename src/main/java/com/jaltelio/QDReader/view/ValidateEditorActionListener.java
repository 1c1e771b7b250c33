/*
 * Handles keyboard editor actions on the validation screen. Action code 5 takes focus off
 * codeInput and action code 6 hides the soft keyboard for the text view's window; both return
 * true. Other codes return false. Unlike MobileEditorActionListener, action 5 submits nothing
 * here.
 */
package com.jaltelio.QDReader.view;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ValidateEditorActionListener
  implements TextView.OnEditorActionListener
{
  final RegisterMobileValidateView validateView;
  
  ValidateEditorActionListener(RegisterMobileValidateView paramRegisterMobileValidateView)
  {
    this.validateView = paramRegisterMobileValidateView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public boolean onEditorAction(TextView paramTextView, int actionId, KeyEvent paramKeyEvent)
  {
    if (actionId == 5)
    {
      this.validateView.codeInput.clearFocus();
      return true;
    }
    if (actionId == 6)
    {
      ((InputMethodManager)paramTextView.getContext().getSystemService("input_method")).hideSoftInputFromWindow(paramTextView.getWindowToken(), 0);
      return true;
    }
    return false;
  }
}
