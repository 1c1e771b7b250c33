/*
 * Handles keyboard action buttons for the registration form's code field, which it is attached to.
 */
package com.jaltelio.QDReader.view;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class EditorActionHandler implements TextView.OnEditorActionListener {
   final RegisterFormView outer;

   EditorActionHandler(RegisterFormView paramRegisterFormView) {
      this.outer = paramRegisterFormView;
      if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
         System.out.print(AntiLazyLoad.class);
      }
   }

   @Override
   public boolean onEditorAction(TextView paramTextView, int actionId,
         KeyEvent paramKeyEvent) {
      // 5 is EditorInfo.IME_ACTION_NEXT. Clearing focus from the code field ends editing there and
      // consumes the action.
      if (actionId == 5) {
         this.outer.codeInput.clearFocus();
         return true;
      }
      // 6 is EditorInfo.IME_ACTION_DONE. The soft keyboard is hidden through InputMethodManager
      // using the field's window token.
      if (actionId == 6) {
         ((InputMethodManager) paramTextView.getContext().getSystemService(
               "input_method")).hideSoftInputFromWindow(
               paramTextView.getWindowToken(), 0);
         return true;
      }
      // Any other action returns false, which leaves it to the TextView's default handling.
      return false;
   }
}
