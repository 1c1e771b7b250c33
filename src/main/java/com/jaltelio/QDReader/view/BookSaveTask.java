/*
 * Holds a listener and a bookmark, and when run passes that bookmark to hasBook on the
 * BookDataManager chosen by the listener's owner's viewType and the current user id.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.components.book.BookDataManager;
import com.jaltelio.QDReader.components.entity.BookMark;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Runnable that marks one bookmark deleted for the owner's book and the current user when run.
 */
class BookSaveTask implements Runnable
{
  final DirectoryDeleteListener owner;
  final BookMark book;

  BookSaveTask(DirectoryDeleteListener paramDirectoryDeleteListener, BookMark paramBookMark)
  {
    this.owner = paramDirectoryDeleteListener;
    this.book = paramBookMark;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void run()
  {
    // The manager is looked up when the task runs rather than when it is built, so it uses
    // whatever user id QDUserManager reports at that moment; the task keeps no result from
    // hasBook.
    BookDataManager.getInstance(this.owner.owner.viewType, QDUserManager.getInstance().getUserId()).hasBook(this.book);
  }
}
