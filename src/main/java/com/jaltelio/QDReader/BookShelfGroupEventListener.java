/*
 * Adapts shelf list events for the group screen. An edit or a selection calls the controller's
 * onProgress with the current category id and 1, while delete, finish and refresh events are
 * ignored.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.adapter.BookShelfListener;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class BookShelfGroupEventListener
  implements BookShelfListener
{
  final BookShelfGroupActivity activity;
  
  BookShelfGroupEventListener(BookShelfGroupActivity paramBookShelfGroupActivity)
  {
    this.activity = paramBookShelfGroupActivity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onDelete() {}
  
  @Override
  public void onEdit()
  {
    this.activity.controller.onProgress(this.activity.categoryId, 1);
  }
  
  @Override
  public void onFinish() {}
  
  @Override
  public void onRefresh() {}
  
  /**
   * The selected index is not used; every selection triggers the same call.
   */
  @Override
  public void onSelect(int paramInt)
  {
    this.activity.controller.onProgress(this.activity.categoryId, 1);
  }
}
