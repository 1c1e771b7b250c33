/*
 * Closes the amount dialog from its close icon: it hides the soft keyboard for the amount field,
 * then dismisses the dialog if it is still showing. Unlike ChargeSubmitListener it checks no
 * agreement and sends no amount.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

final class CloseDialogListener
  implements View.OnClickListener
{
  final InputMethodManager inputMethodManager;
  final EditText editText;
  final AlertDialog dialog;
  
  CloseDialogListener(InputMethodManager paramInputMethodManager, EditText paramEditText, AlertDialog paramAlertDialog)
  {
    this.inputMethodManager = paramInputMethodManager;
    this.editText = paramEditText;
    this.dialog = paramAlertDialog;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onClick(View paramView)
  {
    // A null manager only skips hiding the keyboard; the dialog is still closed.
    if (this.inputMethodManager != null) {
      this.inputMethodManager.hideSoftInputFromWindow(this.editText.getWindowToken(), 0);
    }
    if ((this.dialog != null) && (this.dialog.isShowing())) {
      this.dialog.dismiss();
    }
  }
}
