/*
 * Enables the form's submit button only while the verification code field holds text. Every change
 * re-checks the length, so typing one character enables the button and deleting back to empty
 * disables it again.
 */
package com.jaltelio.QDReader.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class InputEnableWatcher implements TextWatcher {
   final RegisterFormView outer;

   InputEnableWatcher(RegisterFormView paramRegisterFormView) {
      this.outer = paramRegisterFormView;
      if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
         System.out.print(AntiLazyLoad.class);
      }
   }

   @Override
   public void afterTextChanged(Editable paramEditable) {
   }

   @Override
   public void beforeTextChanged(CharSequence paramCharSequence,
         int start, int count, int after) {
   }

   @Override
   public void onTextChanged(CharSequence paramCharSequence, int start,
         int before, int count) {
      // Only the length is checked, so whitespace alone also enables the button; submitRegister
      // trims the code later.
      if (paramCharSequence.length() > 0) {
         this.outer.submitButton.setEnabled(true);
         return;
      }
      this.outer.submitButton.setEnabled(false);
   }
}
