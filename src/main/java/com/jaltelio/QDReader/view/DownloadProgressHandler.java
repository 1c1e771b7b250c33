/*
 * Receives the chapter-scan messages on the Handler's thread and applies them to
 * LocalChapterListView. Message 625 adds a title and updates the dialog's percentage, 624 closes
 * the dialog, refreshes the list and scrolls near the current chapter, and 626 only closes the
 * dialog. Other codes are ignored.
 */
package com.jaltelio.QDReader.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.widget.QDGroupListView;

class DownloadProgressHandler
  extends Handler
{
  final LocalChapterListView chapterView;
  
  DownloadProgressHandler(LocalChapterListView paramLocalChapterListView)
  {
    this.chapterView = paramLocalChapterListView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    String chapterTitle;
    switch (paramMessage.what)
    {
    default: 
      return;
    case 625: 
      QDLog.e(paramMessage.arg1 + "%");
      chapterTitle = String.valueOf(paramMessage.obj);
      // A title already present is not added again, so duplicate titles collapse into one row.
      if (!this.chapterView.chapters.contains(chapterTitle)) {
        this.chapterView.chapters.add(chapterTitle);
      }
      // The list is shown as soon as the first title arrives, but the adapter is only notified
      // when the 624 message comes.
      this.chapterView.listView.setVisibility(View.VISIBLE);
      this.chapterView.titleView.setVisibility(View.GONE);
      this.chapterView.loadingDialog.setMessage(this.chapterView.getString3(2131166634) + " " + paramMessage.arg1 + "%");
      return;
    case 624: 
      QDLog.e("智能断章完成");
      this.chapterView.loadingDialog.dismiss();
      this.chapterView.adapter.notifyDataSetChanged();
      // Scrolls to three rows above the current chapter; with chapterIndex 1 that gives -2, which
      // is clamped to 0.
      int j = this.chapterView.chapterIndex - 3;
      QDGroupListView localQDGroupListView = this.chapterView.listView;
      int i = j;
      if (j < 0) {
        i = 0;
      }
      localQDGroupListView.setSelection(i);
      return;
    case 626: 
      QDLog.e("智能断章失败");
      this.chapterView.loadingDialog.dismiss();
    }
  }
}
