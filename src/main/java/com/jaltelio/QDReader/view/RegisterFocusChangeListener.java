/*
 * Clears the hint of the phone input as soon as it gains focus. Losing focus does not bring the
 * hint back, since nothing here sets it again.
 */
package com.jaltelio.QDReader.view;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class RegisterFocusChangeListener
  implements View.OnFocusChangeListener
{
  final RegisterPhoneView phoneView;

  RegisterFocusChangeListener(RegisterPhoneView paramRegisterPhoneView)
  {
    this.phoneView = paramRegisterPhoneView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onFocusChange(View paramView, boolean hasFocus)
  {
    if (hasFocus) {
      this.phoneView.phoneInput.setHint("");
    }
  }
}
