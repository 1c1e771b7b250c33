/*
 * Runs a ChapterScanner over the book file with the view's progressListener, so chapter progress
 * reaches the view while scanning. On success it marks the book as generated, both through
 * ShelfBookManager and on the in-memory bookItem, before sending the completion message.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.readerengine.chapter.ChapterScanner;
import com.jaltelio.QDReader.widget.QDToast;

/**
 * Splits a local book into chapters off the UI thread and reports the outcome to progressHandler as 624
 * or 626.
 */
class ChapterDownloadThread
  extends Thread
{
  final LocalChapterListView chapterView;
  
  ChapterDownloadThread(LocalChapterListView paramLocalChapterListView)
  {
    this.chapterView = paramLocalChapterListView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void run()
  {
    ChapterScanner localChapterScanner = new ChapterScanner(this.chapterView.bookItem.filePath, this.chapterView.bookItem.bookId, this.chapterView.progressListener);
    try
    {
      if (localChapterScanner.parseChapters())
      {
        // The stored flag and bookItem.isGeneratedChapter are both set to 1, which makes later
        // startSmartDownload calls skip the scan.
        ShelfBookManager.getInstance().updateGeneratedFlag(this.chapterView.bookItem.bookId, 1);
        this.chapterView.bookItem.isGeneratedChapter = 1;
        this.chapterView.progressHandler.sendEmptyMessage(624);
        return;
      }
      this.chapterView.progressHandler.sendEmptyMessage(626);
      return;
    }
    catch (Exception localException)
    {
      QDLog.exception(localException);
      // A thrown error is handled like a failed parse: it is logged and toasted, and the handler
      // is still told so that it closes the loading dialog.
      QDToast.Show(this.chapterView.context, 2131165396, false);
      this.chapterView.progressHandler.sendEmptyMessage(626);
    }
  }
}
