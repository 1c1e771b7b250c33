/*
 * Runs one chapter-list update for a book as a Runnable and tells the owning QDBookDownloadManager
 * the outcome. run asks BookChapterManager for an update that sends the known chapters. It sends
 * an error broadcast with -10016 when the book is offline or the result is -10018, and otherwise
 * an update broadcast with the result. Finally it removes the book's entry from the owner's
 * threadById.
 */
package com.jaltelio.QDReader.components.book;

import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ChapterDownloadTask
  implements Runnable
{
  final int bookId;
  final boolean forceRefresh;
  final QDBookDownloadManager owner;
  
  ChapterDownloadTask(QDBookDownloadManager owner, int bookId, boolean forceRefresh)
  {
    this.owner = owner;
    this.bookId = bookId;
    this.forceRefresh = forceRefresh;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void run()
  {
    // forceRefresh is passed as fromStart, so true requests the list from time 0.
    int result = BookChapterManager.getInstance(this.bookId).updateChapterList(this.forceRefresh, true);
    if ((BookChapterManager.getInstance(this.bookId).isOffline()) || (result == -10018)) {
      this.owner.sendErrorBroadcast(-10016, ErrorCode.getResultMessage(-10016), this.bookId);
    } else {
      this.owner.sendUpdateBroadcast(result, this.bookId);
    }
    this.owner.threadById.remove(this.bookId);
  }
}
