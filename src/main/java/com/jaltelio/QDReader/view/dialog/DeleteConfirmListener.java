/*
 * Confirm button of the delete-history prompt: removes the record through
 * HistoryItemDialog.deleteRecord, then closes the prompt.
 */
package com.jaltelio.QDReader.view.dialog;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
  
  final HistoryItemDialog dialog;

  DeleteConfirmListener(HistoryItemDialog historyItemDialog) {
    this.dialog = historyItemDialog;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which) {
    this.dialog.deleteRecord();
    
    // The dismiss runs after the delete and is skipped if no dialog interface is passed.
    if (dialogInterface != null) {
      dialogInterface.dismiss();
    }
    
  }
  
}
