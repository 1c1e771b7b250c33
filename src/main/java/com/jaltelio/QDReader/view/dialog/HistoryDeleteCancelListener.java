/*
 * Cancel button of the delete-history prompt: closes the prompt and leaves the record untouched;
 * the HistoryItemDialog reference is kept but not used.
 */
package com.jaltelio.QDReader.view.dialog;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * 删除书籍弹窗点击取消
 */
class HistoryDeleteCancelListener implements DialogInterface.OnClickListener {
  
  final HistoryItemDialog dialog;

  HistoryDeleteCancelListener(HistoryItemDialog historyItemDialog) {
    this.dialog = historyItemDialog;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which) {
    // Skips the dismiss when no dialog interface is passed.
    if (dialogInterface != null) {
      dialogInterface.dismiss();
    }
  }
  
}
