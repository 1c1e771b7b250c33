/*
 * Confirm-button handler for NameEditView. It trims the input, rejects an empty or invalid name
 * with a long toast, and otherwise asks the view to show the confirmation dialog.
 */
package com.jaltelio.QDReader.view.dialog;

import android.view.View;
import android.widget.Toast;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.NameTextUtils;
import com.jaltelio.QDReader.widget.QDToast;

class NameSubmitClickListener
  implements View.OnClickListener
{
  final NameEditView nameView;

  NameSubmitClickListener(NameEditView paramNameEditView)
  {
    this.nameView = paramNameEditView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void onClick(View paramView)
  {
    // Because of the trim, input of only spaces is rejected here as empty, even though
    // NameTextWatcher counts those spaces toward enabling the button.
    String name = this.nameView.nameInput.getText().toString().trim();
    // The empty check runs first, so NameTextUtils.isValidName never sees an empty string; only
    // names passing both checks reach confirmName.
    if (name.length() == 0)
      QDToast.Show(this.nameView.context, this.nameView.context.getString(2131165978), Toast.LENGTH_LONG);
    else if (!NameTextUtils.isValidName(name))
      QDToast.Show(this.nameView.context, this.nameView.context.getString(2131165977), Toast.LENGTH_LONG);
    else
      this.nameView.confirmName(name);
  }
}
