/*
 * Focus listener that, when the validation view's passwordInput gains focus, recolors a non-empty
 * hint with a color resource. Losing focus, or an empty hint, leaves the color unchanged, and
 * nothing here restores the earlier color.
 */
package com.jaltelio.QDReader.view;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ValidatePasswordFocusListener
  implements View.OnFocusChangeListener
{
  final RegisterMobileValidateView validateView;
  
  ValidatePasswordFocusListener(RegisterMobileValidateView paramRegisterMobileValidateView)
  {
    this.validateView = paramRegisterMobileValidateView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onFocusChange(View paramView, boolean hasFocus)
  {
    if ((hasFocus) && (this.validateView.passwordInput.getHint().toString().length() > 0)) {
      this.validateView.passwordInput.setHintTextColor(this.validateView.getResources().getColor(2131296490));
    }
  }
}
