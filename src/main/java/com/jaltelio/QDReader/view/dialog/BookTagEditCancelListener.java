/*
 * Negative-button handler for the tag edit dialog: closing the dialog is its only action, so no
 * rename happens, and the owning BookTagEditDialog is held but never consulted.
 */
package com.jaltelio.QDReader.view.dialog;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class BookTagEditCancelListener
  implements DialogInterface.OnClickListener
{
  final BookTagEditDialog owner;

  BookTagEditCancelListener(BookTagEditDialog paramBookTagEditDialog)
  {
    this.owner = paramBookTagEditDialog;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  public void onClick(DialogInterface paramDialogInterface, int which)
  {
    paramDialogInterface.dismiss();
  }
}
