/*
 * Routes the four buttons of the history item dialog by view id. Read opens the book, share calls
 * openBookDetail, drop asks updateShelf to load the book's details and shelve it, and delete opens
 * the confirm prompt.
 */
package com.jaltelio.QDReader.view.dialog;

import android.view.View;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class HistoryItemClickListener implements View.OnClickListener {
  
  final HistoryItemDialog dialog;

  HistoryItemClickListener(HistoryItemDialog historyItemDialog) {
    this.dialog = historyItemDialog;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
    case R.id.readBtn:
      this.dialog.openReader();
      this.dialog.dismiss();
      break;
    case R.id.shareBtn:
      // The dialog stays open here, while the other three buttons dismiss it after their action.
      this.dialog.openBookDetail();
      break;
    case R.id.dropBtn:
      this.dialog.updateShelf(this.dialog.historyItem.qdBookId, false);
      this.dialog.dismiss();
      break;
    case R.id.deleteBtn:
      this.dialog.showRemoveDialog();
      this.dialog.dismiss();
      break;
    }
  }
  
}
