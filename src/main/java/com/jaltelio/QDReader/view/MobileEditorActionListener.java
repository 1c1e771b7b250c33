/*
 * Handles keyboard editor actions on the mobile number field. Action code 5 takes focus off
 * mobileInput and submits the number, and action code 6 hides the keyboard; both return true to
 * mark the action as handled. Any other code returns false, leaving it to the field's default
 * handling.
 */
package com.jaltelio.QDReader.view;

import android.view.KeyEvent;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class MobileEditorActionListener
  implements TextView.OnEditorActionListener
{
  final RegisterMobileInputView mobileInputView;
  
  MobileEditorActionListener(RegisterMobileInputView paramRegisterMobileInputView)
  {
    this.mobileInputView = paramRegisterMobileInputView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public boolean onEditorAction(TextView paramTextView, int actionId, KeyEvent paramKeyEvent)
  {
    if (actionId == 5)
    {
      this.mobileInputView.mobileInput.clearFocus();
      this.mobileInputView.submitMobile();
      return true;
    }
    if (actionId == 6)
    {
      this.mobileInputView.hideKeyboard(paramTextView);
      return true;
    }
    return false;
  }
}
