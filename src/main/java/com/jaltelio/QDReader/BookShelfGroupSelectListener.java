/*
 * On refresh, reads the current category from the BookShelfManager singleton, copies its name into
 * the group screen, and then calls the controller's onProgress with the category id and 1.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.components.book.BookShelfManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.checkin.Refreshable;

class BookShelfGroupSelectListener
  implements Refreshable
{
  final BookShelfGroupActivity activity;
  
  BookShelfGroupSelectListener(BookShelfGroupActivity paramBookShelfGroupActivity)
  {
    this.activity = paramBookShelfGroupActivity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void refresh()
  {
    // The name is stored first, so it is already current when the controller runs. getCategory
    // must return a category for this id.
    this.activity.categoryName = BookShelfManager.getInstance().getCategory(this.activity.categoryId).categoryName;
    this.activity.controller.onProgress(this.activity.categoryId, 1);
  }
}
