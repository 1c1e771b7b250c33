/*
 * Submits the custom amount from the dialog built in PromotionDialogs.showChargeDialog. When the
 * agreement box is ticked it hides the keyboard, closes the dialog and passes the parsed amount to
 * the AmountListener. Otherwise it only shows a toast and leaves the dialog open with its text
 * intact.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDToast;

final class ChargeSubmitListener
  implements View.OnClickListener
{
  final CheckBox checkBox;
  final Context context;
  final InputMethodManager inputMethodManager;
  final EditText editText;
  final AlertDialog dialog;
  final AmountListener amountListener;
  
  ChargeSubmitListener(CheckBox paramCheckBox, Context paramContext, InputMethodManager paramInputMethodManager, EditText paramEditText, AlertDialog paramAlertDialog, AmountListener paramAmountListener)
  {
    this.checkBox = paramCheckBox;
    this.context = paramContext;
    this.inputMethodManager = paramInputMethodManager;
    this.editText = paramEditText;
    this.dialog = paramAlertDialog;
    this.amountListener = paramAmountListener;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onClick(View paramView)
  {
    if (!this.checkBox.isChecked())
    {
      QDToast.Show(this.context, this.context.getResources().getString(2131166573), 1);
      return;
    }
    // A null manager only skips hiding the keyboard, and a dialog that is not showing is left
    // alone; the amount is still sent either way.
    if (this.inputMethodManager != null) {
      this.inputMethodManager.hideSoftInputFromWindow(this.editText.getWindowToken(), 0);
    }
    if ((this.dialog != null) && (this.dialog.isShowing())) {
      this.dialog.dismiss();
    }
    // Expects text that parses as a number; AmountTextWatcher enables the button only for
    // non-empty, non-zero amounts, and text such as "12.50" arrives as 12.5.
    double amount = Double.parseDouble(this.editText.getText().toString());
    this.amountListener.onAmountSelected(amount);
  }
}
