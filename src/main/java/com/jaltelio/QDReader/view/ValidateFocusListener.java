/*
 * Focus listener for a RegisterMobileValidateView whose onFocusChange does nothing on either focus
 * gain or loss. Only the constructor does any work, storing the view and, when DO_VERIFY_CLASSES
 * is set, printing the AntiLazyLoad class.
 */
package com.jaltelio.QDReader.view;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ValidateFocusListener
  implements View.OnFocusChangeListener
{
  final RegisterMobileValidateView validateView;
  
  ValidateFocusListener(RegisterMobileValidateView paramRegisterMobileValidateView)
  {
    this.validateView = paramRegisterMobileValidateView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onFocusChange(View paramView, boolean hasFocus) {}
}
