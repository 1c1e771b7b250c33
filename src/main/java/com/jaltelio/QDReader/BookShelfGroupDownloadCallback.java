/*
 * Relays book download events to the shelf group screen, and each event redraws the book's entry
 * through setMaskVisible. The controller's onProgress is called with the current category id and 1
 * in two cases: after an error -10004 is shown as a toast, and when a finish leaves the download
 * manager with no tasks.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.components.book.QDBookDownloadCallback;
import com.jaltelio.QDReader.components.book.QDBookDownloadManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.widget.QDToast;

class BookShelfGroupDownloadCallback
  extends QDBookDownloadCallback
{
  final BookShelfGroupActivity activity;
  
  BookShelfGroupDownloadCallback(BookShelfGroupActivity paramBookShelfGroupActivity)
  {
    this.activity = paramBookShelfGroupActivity;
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
    if (errorCode == -10004)
    {
      QDToast.Show(this.activity, errorMessage, false, DensityUtil.getToastOffset(this.activity));
      // The controller is used here without a null check, so it must be set before downloads
      // report.
      this.activity.controller.onProgress(this.activity.categoryId, 1);
    }
  }
  
  @Override
  protected void onFinish(int qdBookId)
  {
    this.activity.setMaskVisible(qdBookId);
    // When several downloads are queued, only the finish that empties the manager reaches the
    // controller.
    if (!QDBookDownloadManager.getInstance().hasTasks()) {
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
  }
}
