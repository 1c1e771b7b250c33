/*
 * Watches the custom recharge amount field in the dialog built by
 * PromotionDialogs.showChargeDialog. On each edit onTextChanged rewrites the text (two decimals,
 * "0" before a bare ".", no leading zero before a digit), refreshes the hint from
 * PromotionDialogs.buildAmountText and enables the submit button only for a non-zero amount.
 * afterTextChanged clears the text when it reads as zero while the field is not focused. The eight
 * constructor values are fixed for the watcher's life.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.widget.loadbutton.CircularProgressButton;

import java.util.ArrayList;

final class AmountTextWatcher
  implements TextWatcher
{
  final EditText editText;
  final Context context;
  final ArrayList list;
  final int promotionFlag;
  final int promotionType;
  final int valueType;
  final TextView hintView;
  final CircularProgressButton submitButton;
  
  AmountTextWatcher(EditText paramEditText, Context paramContext, ArrayList paramArrayList, int promotionFlag, int promotionType, int valueType, TextView paramTextView, CircularProgressButton paramCircularProgressButton)
  {
    this.editText = paramEditText;
    this.context = paramContext;
    this.list = paramArrayList;
    this.promotionFlag = promotionFlag;
    this.promotionType = promotionType;
    this.valueType = valueType;
    this.hintView = paramTextView;
    this.submitButton = paramCircularProgressButton;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void afterTextChanged(Editable paramEditable)
  {
    String text = paramEditable.toString();
    double amount;
    // Empty text and text that fails to parse both count as zero, so "0", "0.00" and "." all reach
    // the clear below when the field is unfocused.
    if (TextUtils.isEmpty(text)) {
      amount = 0.0D;
    } else {
      try
      {
        amount = Double.parseDouble(text);
      }
      catch (Exception localException)
      {
        QDLog.exception(localException);
        amount = 0.0D;
      }
    }
    if ((amount == 0.0D) && (!this.editText.isFocused())) {
      paramEditable.clear();
    }
  }
  
  @Override
  public void beforeTextChanged(CharSequence paramCharSequence, int start, int count, int after) {}
  
  @Override
  public void onTextChanged(CharSequence paramCharSequence, int start, int before, int count)
  {
    // keep at most two decimal places
    if ((paramCharSequence.toString().contains(".")) && (paramCharSequence.length() - 1 - paramCharSequence.toString().indexOf(".") > 2))
    {
      // Cuts at the dot plus two digits: in "1.234" the dot is at index 1, so the end index is 4
      // and the result is "1.23".
      paramCharSequence = paramCharSequence.toString().subSequence(0, 1 + (paramCharSequence.toString().indexOf(".") + 2));
      // setText moves the cursor to the start and notifies this watcher again, so the cursor is
      // put back at the end.
      this.editText.setText(paramCharSequence);
      this.editText.setSelection(this.editText.getText().length());
    }
    // A lone "." becomes "0.", with the cursor placed after the dot at position 2.
    if (paramCharSequence.toString().trim().substring(0).equals("."))
    {
      paramCharSequence = "0" + paramCharSequence;
      this.editText.setText(paramCharSequence);
      this.editText.setSelection(2);
    }
    // Drops one leading zero when the next character is not a dot: "05" becomes "5", while "0.5"
    // stays, and "0" stays because it is only one character long.
    if ((paramCharSequence.toString().startsWith("0")) && (paramCharSequence.toString().trim().length() > 1) && (!paramCharSequence.toString().substring(1, 2).equals(".")))
    {
      this.editText.setText(paramCharSequence.subSequence(1, paramCharSequence.length()));
      this.editText.setSelection(this.editText.getText().length());
    }
    // The hint and the button read the field's current text rather than paramCharSequence, so they
    // see any rewrite made above.
    String amountText = this.editText.getText().toString();
    this.hintView.setText(PromotionDialogs.buildAmountText(this.context, amountText, this.list, this.promotionFlag, this.promotionType, this.valueType));
    double amount;
    try
    {
      amount = Double.parseDouble(amountText);
    }
    catch (Exception localException)
    {
      QDLog.exception(localException);
      amount = 0.0D;
    }
    if ((!TextUtils.isEmpty(amountText)) && (amount != 0.0D))
    {
      // The label uses String.valueOf on the double, so an entered "5" is shown as "5.0".
      this.submitButton.setText(String.format(this.context.getString(2131165895), new Object[] { String.valueOf(amount) }));
      this.submitButton.setEnabled(true);
    }
    else
    {
      // Empty, unparsable or zero text resets the label and disables the button, so
      // ChargeSubmitListener gets no click for it.
      this.submitButton.setText(this.context.getString(2131165890));
      this.submitButton.setEnabled(false);
    }
  }
}
