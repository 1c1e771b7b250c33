/*
 * Positive-button handler of the name confirmation dialog. It submits the name captured when the
 * dialog was built, with a NameConfirmCallback that reaches back through this object to the
 * NameEditView.
 */
package com.jaltelio.QDReader.view.dialog;

import android.content.DialogInterface;

import com.jaltelio.QDReader.components.api.UserRequestApi;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class NameConfirmClickListener
  implements DialogInterface.OnClickListener
{
  /**
   * Fixed at construction, so later edits to the input field do not change what is submitted.
   */
  final String name;
  final NameEditView nameView;

  NameConfirmClickListener(NameEditView paramNameEditView, String name)
  {
    this.nameView = paramNameEditView;
    this.name = name;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int which)
  {
    // The button index is ignored; any click that reaches this listener submits.
    UserRequestApi.submitParam(this.nameView.context, this.name, new NameConfirmCallback(this));
  }
}
