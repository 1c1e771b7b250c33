/*
 * Bridges ChapterScanner progress into the view's progressHandler. Each callback becomes message
 * 625, with the chapter title as obj and the percentage as arg1. The handler then updates the
 * views on the thread it was created on, not the scanning thread.
 */
package com.jaltelio.QDReader.view;

import android.os.Message;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.chapter.ProgressListener;

class DownloadProgressListener
  implements ProgressListener
{
  final LocalChapterListView chapterView;
  
  DownloadProgressListener(LocalChapterListView paramLocalChapterListView)
  {
    this.chapterView = paramLocalChapterListView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onProgress(String chapterTitle, int percent)
  {
    Message localMessage = this.chapterView.progressHandler.obtainMessage();
    localMessage.what = 625;
    localMessage.obj = chapterTitle;
    localMessage.arg1 = percent;
    this.chapterView.progressHandler.sendMessage(localMessage);
  }
}
