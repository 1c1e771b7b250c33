/*
 * Receives the login result for the registration form. setCancelable makes the code field editable
 * and shows the submit button's success state with a ButtonSuccessCallback that carries the
 * success flag. showLoadingMessage makes the field editable, resets the button and shows a toast.
 * showError shows a long toast.
 */
package com.jaltelio.QDReader.view;

import android.widget.Toast;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.util.ProgressListener;
import com.jaltelio.QDReader.widget.QDToast;

class RegisterResultCallback implements ProgressListener {
   final RegisterFormView outer;

   RegisterResultCallback(RegisterFormView paramRegisterFormView) {
      this.outer = paramRegisterFormView;
      if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
         System.out.print(AntiLazyLoad.class);
      }
   }

   @Override
   public void hideLoading() {
   }

   @Override
   public void setCancelable(boolean success) {
      outer.codeInput.setEnabled(true);
      outer.submitButton.setButtonSuccess(new ButtonSuccessCallback(this, success));
   }

   @Override
   public void showError(String message) {
      // Unlike showLoadingMessage, this leaves the code field and button as they are.
      QDToast.Show(outer.activity, message, Toast.LENGTH_LONG);
   }

   @Override
   public void showLoading() {
   }

   @Override
   public void showLoadingMessage(String message) {
      outer.codeInput.setEnabled(true);
      outer.submitButton.reset();
      QDToast.Show(outer.activity, message, false);
   }
}
