/*
 * Watches NameEditView's input on each change. It sets the confirm button state and the text size
 * from the length. When NameTextUtils.filterInput changes the text, it writes the filtered text
 * back and warns with a short toast.
 */
package com.jaltelio.QDReader.view.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.widget.Toast;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.NameTextUtils;
import com.jaltelio.QDReader.widget.QDToast;

class NameTextWatcher
  implements TextWatcher
{
  final NameEditView nameView;

  NameTextWatcher(NameEditView paramNameEditView)
  {
    this.nameView = paramNameEditView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void afterTextChanged(Editable paramEditable)
  {
  }

  @Override
  public void beforeTextChanged(CharSequence paramCharSequence, int start, int count, int after)
  {
  }

  @Override
  public void onTextChanged(CharSequence paramCharSequence, int start, int before, int count)
  {
    // The test is length greater than 1: "a" keeps the button disabled at 10sp, while "ab" enables
    // it at 14sp. Length is counted on the raw text, before any trimming.
    if (paramCharSequence.length() > 1)
    {
      this.nameView.confirmButton.setEnabled(true);
      this.nameView.nameInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
    }
    else
    {
      this.nameView.confirmButton.setEnabled(false);
      this.nameView.nameInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
    }
    String text = this.nameView.nameInput.getText().toString();
    // Filtering uses the field's full current text, not only the changed range.
    String filtered = NameTextUtils.filterInput(text.toString());
    if (!text.equals(filtered))
    {
      // setText notifies this watcher again with the filtered text, so the length check runs
      // again. The selection then places the cursor at the end.
      this.nameView.nameInput.setText(filtered);
      this.nameView.nameInput.setSelection(filtered.length());
      QDToast.Show(this.nameView.context, this.nameView.context.getString(2131165979), Toast.LENGTH_SHORT);
    }
  }
}
