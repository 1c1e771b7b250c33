/*
 * Keeps the shelf screen in step with the book download manager. Start and finish events also
 * refresh the download tip and reapply the theme. Error -10004 is shown as a toast, and then the
 * list adapter is refreshed. When a finish leaves the manager with no tasks, the controller's
 * onProgress is called with the current category id and 1.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.components.book.QDBookDownloadCallback;
import com.jaltelio.QDReader.components.book.QDBookDownloadManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.widget.QDToast;

/**
 * Relays book download events to the shelf screen. The first int of each event is passed to
 * setMaskVisible to redraw that entry.
 */
class BookShelfDownloadCallback
  extends QDBookDownloadCallback
{
  final BookShelfActivity activity;
  
  BookShelfDownloadCallback(BookShelfActivity paramBookShelfActivity)
  {
    this.activity = paramBookShelfActivity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  protected void onChapterUpdateReturn(int qdBookId, int resultCode)
  {
    this.activity.setMaskVisible(qdBookId);
  }
  
  @Override
  protected void onError(int qdBookId, int errorCode, String errorMessage)
  {
    // Only error -10004 is handled here; other codes are dropped, and the entry keeps its last
    // mask. The game detail screen uses the same code for its no-network toast.
    if (errorCode == -10004)
    {
      QDToast.Show(this.activity, errorMessage, false, DensityUtil.getToastOffset(this.activity));
      this.activity.refreshAdapter();
    }
  }
  
  @Override
  protected void onFinish(int qdBookId)
  {
    this.activity.setMaskVisible(qdBookId);
    this.activity.refreshDownloadTip();
    this.activity.applyTheme();
    // The controller may be null on this screen, so it is checked before the final call.
    if ((!QDBookDownloadManager.getInstance().hasTasks()) && (this.activity.controller != null)) {
      this.activity.controller.onProgress(this.activity.categoryId, 1);
    }
  }
  
  @Override
  protected void onProgress(int qdBookId, int progress)
  {
    this.activity.setMaskVisible(qdBookId);
  }
  
  @Override
  protected void onStart(int qdBookId)
  {
    this.activity.setMaskVisible(qdBookId);
    this.activity.refreshDownloadTip();
    this.activity.applyTheme();
  }
}
