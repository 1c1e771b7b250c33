/*
 * Focus listener that clears the hint of mobileInput when focus is gained; losing focus does
 * nothing, so this listener never restores the hint.
 */
package com.jaltelio.QDReader.view;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class MobileFocusListener
  implements View.OnFocusChangeListener
{
  final RegisterMobileInputView mobileInputView;
  
  MobileFocusListener(RegisterMobileInputView paramRegisterMobileInputView)
  {
    this.mobileInputView = paramRegisterMobileInputView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onFocusChange(View paramView, boolean hasFocus)
  {
    if (hasFocus) {
      this.mobileInputView.mobileInput.setHint("");
    }
  }
}
