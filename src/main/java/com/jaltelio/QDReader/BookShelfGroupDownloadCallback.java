package com.jaltelio.QDReader;

import com.jaltelio.QDReader.components.book.QDBookDownloadCallback;
import com.jaltelio.QDReader.components.book.QDBookDownloadManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.widget.QDToast;

/**
 * Group-screen counterpart of BookShelfDownloadCallback. Here a -10004 error reloads the category,
 * and onStart only redraws the item.
 */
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
  protected void onChapterUpdateReturn(int paramInt1, int paramInt2)
  {
    this.activity.setMaskVisible(paramInt1);
  }
  
  @Override
  protected void onError(int paramInt1, int paramInt2, String paramString)
  {
    if (paramInt2 == -10004)
    {
      QDToast.Show(this.activity, paramString, false, DensityUtil.getToastOffset(this.activity));
      this.activity.controller.onProgress(this.activity.categoryId, 1);
    }
  }
  
  @Override
  protected void onFinish(int paramInt)
  {
    this.activity.setMaskVisible(paramInt);
    // The reload happens only once the download manager has no tasks left.
    if (!QDBookDownloadManager.getInstance().hasTasks()) {
      this.activity.controller.onProgress(this.activity.categoryId, 1);
    }
  }
  
  @Override
  protected void onProgress(int paramInt1, int paramInt2)
  {
    this.activity.setMaskVisible(paramInt1);
  }
  
  @Override
  protected void onStart(int paramInt)
  {
    this.activity.setMaskVisible(paramInt);
  }
}
