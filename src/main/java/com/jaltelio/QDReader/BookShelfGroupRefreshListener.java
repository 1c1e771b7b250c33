/*
 * Connects the support library's SwipeRefreshLayout gesture to the group screen, so that each pull
 * passes the current category id and 1 to the controller's onProgress. The controller must already
 * be set.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class BookShelfGroupRefreshListener
  implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener
{
  final BookShelfGroupActivity activity;
  
  BookShelfGroupRefreshListener(BookShelfGroupActivity paramBookShelfGroupActivity)
  {
    this.activity = paramBookShelfGroupActivity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onRefresh()
  {
    this.activity.controller.onProgress(this.activity.categoryId, 1);
  }
}
