/*
 * Normalises text typed into the RechargeFragment's custom amount field and forwards the cleaned
 * text to updateAmountText. onTextChanged rewrites the text, and afterTextChanged wipes a zero or
 * unparsable amount once the field has lost focus, using the flag kept by FocusChangeListener. If
 * this watcher is attached to amountEdit, each setText here re-enters it, so every rule must leave
 * text it accepts unchanged or input would loop.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

class SecondaryAmountTextWatcher
  implements TextWatcher
{
  final RechargeFragment host;

  SecondaryAmountTextWatcher(RechargeFragment paramRechargeFragment)
  {
    this.host = paramRechargeFragment;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void afterTextChanged(Editable paramEditable)
  {
    String text = paramEditable.toString();
    double amount;
    // Empty text and text that fails to parse, such as "." or "-", both count as 0.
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
    // a zero amount is only kept while the field has focus
    if ((amount == 0.0D) && (!this.host.amountEditChanged)) {
      // Clearing fires the watcher again with empty text, which parses as 0 and has nothing
      // further to clear.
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
      // Example: "12.345" has its dot at index 2 and three digits after it, so it is cut to the
      // first 5 characters, "12.34", and the cursor moves to the end.
      paramCharSequence = paramCharSequence.toString().subSequence(0, paramCharSequence.toString().indexOf(".") + 3);
      this.host.amountEdit.setText(paramCharSequence);
      this.host.amountEdit.setSelection(this.host.amountEdit.getText().length());
    }
    // a leading "." becomes "0."
    if (paramCharSequence.toString().trim().substring(0).equals("."))
    {
      // trim().substring(0) is the whole trimmed text, so this fires only when the text is exactly
      // "." apart from spaces; the cursor then goes after "0.", at position 2.
      paramCharSequence = "0" + paramCharSequence;
      this.host.amountEdit.setText(paramCharSequence);
      this.host.amountEdit.setSelection(2);
    }
    // drop a leading zero that is not followed by "."
    if ((paramCharSequence.toString().startsWith("0")) && (paramCharSequence.toString().trim().length() > 1) && (!paramCharSequence.toString().substring(1, 2).equals(".")))
    {
      // Example: "05" becomes "5", while "0" alone (trimmed length 1) and "0.5" are left as they
      // are.
      this.host.amountEdit.setText(paramCharSequence.subSequence(1, paramCharSequence.length()));
      this.host.amountEdit.setSelection(this.host.amountEdit.getText().length());
    }
    // This reads the field's current text, not paramCharSequence, so the fragment sees the result
    // of any rewrite above.
    this.host.updateAmountText(this.host.amountEdit.getText().toString());
  }
}
