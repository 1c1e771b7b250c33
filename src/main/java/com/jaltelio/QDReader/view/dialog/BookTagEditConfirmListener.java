/*
 * Positive-button handler for the tag edit dialog: it sends the typed text to the owner's book
 * rename or category rename, chosen by the mode fixed when the owner was built, then closes the
 * dialog.
 */
package com.jaltelio.QDReader.view.dialog;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.dialog.DialogBuilder;

class BookTagEditConfirmListener
  implements DialogInterface.OnClickListener
{
  final BookTagEditDialog owner;
  final DialogBuilder dialog;

  BookTagEditConfirmListener(BookTagEditDialog paramBookTagEditDialog, DialogBuilder paramDialogBuilder)
  {
    this.owner = paramBookTagEditDialog;
    this.dialog = paramDialogBuilder;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  public void onClick(DialogInterface paramDialogInterface, int which)
  {
    // The text is read from the builder at click time, so it is whatever the user typed last.
    if (this.owner.isBookMode) {
      this.owner.addToShelf(this.dialog.getInputText());
    } else {
      this.owner.addBookItemToGroup(this.dialog.getInputText());
    }
    paramDialogInterface.dismiss();
  }
}
