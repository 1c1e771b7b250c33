/*
 * Watches the mobile number field, toggles the clear and submit buttons, and rejects a leading 0.
 * beforeTextChanged saves the text as it was before each edit in pendingMobile, and onTextChanged
 * puts it back when the new text is exactly "0". The length limit and the submit rule depend on
 * whether the activity's country code passes DensityUtil.isValid.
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

class MobileInputTextWatcher
  implements TextWatcher
{
  final RegisterMobileInputView mobileInputView;
  
  MobileInputTextWatcher(RegisterMobileInputView paramRegisterMobileInputView)
  {
    this.mobileInputView = paramRegisterMobileInputView;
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
        // INVISIBLE, unlike GONE, keeps the button's space in the layout, so the field does not
        // shift when the text becomes empty.
        this.mobileInputView.clearMobileButton.setVisibility(View.INVISIBLE);
      } else {
        this.mobileInputView.clearMobileButton.setVisibility(View.VISIBLE);
      }
    }
  }
  
  @Override
  public void beforeTextChanged(CharSequence paramCharSequence, int start, int count, int after)
  {
    if (!this.mobileInputView.pendingFlag) {
      this.mobileInputView.pendingMobile = paramCharSequence.toString();
    }
  }
  
  @Override
  public void onTextChanged(CharSequence paramCharSequence, int start, int before, int count)
  {
    // A country code that fails the check caps input at 11 characters and enables submit only at
    // exactly 11; "1381234567" (10 characters) keeps it disabled.
    if (!DensityUtil.isValid(this.mobileInputView.activity.countryCode))
    {
      EditTextUtils.setMaxLength(this.mobileInputView.mobileInput, 11);
      if (paramCharSequence.length() == 11) {
        this.mobileInputView.submitButton.setEnabled(true);
      } else {
        this.mobileInputView.submitButton.setEnabled(false);
      }
    }
    else
    {
      // A country code that passes allows up to 15 characters and enables submit from 6 characters
      // upward, so "123456" enables it.
      EditTextUtils.setMaxLength(this.mobileInputView.mobileInput, 15);
      if (paramCharSequence.length() >= 6) {
        this.mobileInputView.submitButton.setEnabled(true);
      } else {
        this.mobileInputView.submitButton.setEnabled(false);
      }
    }
    // A leading 0 is undone by restoring the previous text; the flag skips the change caused by that restore
    if (!this.mobileInputView.pendingFlag)
    {
      if (("0".equals(paramCharSequence.toString())) && (paramCharSequence.length() == 1))
      {
        this.mobileInputView.pendingFlag = true;
        this.mobileInputView.mobileInput.setText(this.mobileInputView.pendingMobile);
        this.mobileInputView.mobileInput.invalidate();
        // setText leaves the cursor at the start of the field, so it is moved to the end after the
        // restored digits, where the user continues typing.
        EditTextUtils.moveCursorToEnd(this.mobileInputView.mobileInput);
        QDToast.Show(this.mobileInputView.activity, "手机号的第一位不能为0", Toast.LENGTH_SHORT);
      }
    }
    else
    {
      this.mobileInputView.pendingFlag = false;
    }
  }
}
