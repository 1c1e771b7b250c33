/*
 * Handles the reply to a book-detail request made from the browsing-history dialog. onData stores
 * the remote JSON on the dialog. When the book is not yet on the shelf and the JSON is present, it
 * adds the book from that JSON, removes its browsing-history row, shows a success toast and asks
 * the activity to redraw. onMessage shows the given message as a toast.
 */
package com.jaltelio.QDReader.view.dialog;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.api.DataListener;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.sqlite.BrowserHistoryDao;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDToast;

import org.json.JSONObject;

class AddBookCallback implements DataListener {
  
  final HistoryItemDialog dialog;
  final int bookId;
  
  AddBookCallback(HistoryItemDialog historyItemDialog, int bookId) {
    this.dialog = historyItemDialog;
    this.bookId = bookId;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onData(JSONObject JSONObject, JSONObject JSONObject1) {
    // Stored even when null or when the book is already shelved, so the dialog always holds the
    // latest reply.
    dialog.remoteInfo = JSONObject;
    if (!ShelfBookManager.getInstance().isOnShelf(bookId) && dialog.remoteInfo != null) {
      ShelfBookManager.getInstance().addBookFromJson(dialog.remoteInfo, false);
      if (BrowserHistoryDao.containsBook(bookId)) {
        BrowserHistoryDao.deleteBrowserHistory(bookId);
      }
      QDToast.Show(dialog.activity, R.string.add_book_shelf_success, true);
      dialog.activity.applyTheme();
    }
  }

  @Override
  public void onMessage(String msg) {
    QDToast.Show(dialog.activity, msg, false);
  }
  
}
