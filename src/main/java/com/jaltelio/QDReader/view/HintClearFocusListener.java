/*
 * Clears the verification code field's hint when the field gains focus. Losing focus does not
 * restore the hint, so it stays empty after the first focus.
 */
package com.jaltelio.QDReader.view;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class HintClearFocusListener implements View.OnFocusChangeListener {
   final RegisterFormView outer;

   HintClearFocusListener(RegisterFormView paramRegisterFormView) {
      this.outer = paramRegisterFormView;
      if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
         System.out.print(AntiLazyLoad.class);
      }
   }

   @Override
   public void onFocusChange(View paramView, boolean hasFocus) {
      if (hasFocus)
         this.outer.codeInput.setHint("");
   }
}
