/*
 * Watches the phone number field of the registration view. It shows the clear button only while
 * the field has text and enables the submit view once the length fits the country code. It also
 * rejects a lone 0. It shares lastInput and ignoreChange with RegisterPhoneView so the text it
 * restores itself is not treated as user input.
 */
package com.jaltelio.QDReader.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.util.EditTextUtils;
import com.jaltelio.QDReader.widget.QDToast;

class RegisterPhoneTextWatcher
  implements TextWatcher
{
  final RegisterPhoneView phoneView;

  RegisterPhoneTextWatcher(RegisterPhoneView paramRegisterPhoneView)
  {
    this.phoneView = paramRegisterPhoneView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void afterTextChanged(Editable paramEditable)
  {
    if (paramEditable != null)
    {
      if (paramEditable.toString().equals("")) {
        this.phoneView.clearButton.setVisibility(View.INVISIBLE);
      } else {
        this.phoneView.clearButton.setVisibility(View.VISIBLE);
      }
    }
  }
  
  @Override
  public void beforeTextChanged(CharSequence paramCharSequence, int start, int count, int after)
  {
    if (!this.phoneView.ignoreChange) {
      // lastInput holds the text from before each user edit, which is what the reject path
      // restores.
      this.phoneView.lastInput = paramCharSequence.toString();
    }
  }
  
  @Override
  public void onTextChanged(CharSequence paramCharSequence, int start, int before, int count)
  {
    // Example: a domestic code caps input at 11 and enables submit only at exactly 11 digits. An
    // international code caps it at 15 and enables submit from 6 on.
    if (!DensityUtil.isInternationalCode(this.phoneView.mActivity.countryCode))
    {
      EditTextUtils.setMaxLength(this.phoneView.phoneInput, 11);
      if (paramCharSequence.length() == 11) {
        this.phoneView.submitView.setEnabled(true);
      } else {
        this.phoneView.submitView.setEnabled(false);
      }
    }
    else
    {
      EditTextUtils.setMaxLength(this.phoneView.phoneInput, 15);
      if (paramCharSequence.length() >= 6) {
        this.phoneView.submitView.setEnabled(true);
      } else {
        this.phoneView.submitView.setEnabled(false);
      }
    }
    if (!this.phoneView.ignoreChange)
    {
      // A leading "0" is rejected: the previous text is restored once.
      if (("0".equals(paramCharSequence.toString())) && (paramCharSequence.length() == 1))
      {
        // The flag is set before setText because setText calls this watcher again. That nested
        // call keeps lastInput, takes the else branch and resets the flag.
        this.phoneView.ignoreChange = true;
        this.phoneView.phoneInput.setText(this.phoneView.lastInput);
        this.phoneView.phoneInput.invalidate();
        EditTextUtils.moveCursorToEnd(this.phoneView.phoneInput);
        QDToast.Show(this.phoneView.mActivity, 2131166019, Toast.LENGTH_SHORT);
      }
    }
    else
    {
      this.phoneView.ignoreChange = false;
    }
  }
}
