/*
 * Background thread that sets the stored message state to 3 for the current user and one book
 * through MessageRecordDao.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.components.sqlite.MessageRecordDao;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class BookSyncThread extends Thread
{
  public long bookId;

  public BookSyncThread(long bookId)
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
    this.bookId = bookId;
  }

  @Override
  public void run()
  {
    // The user id is read when the thread runs, not when it is built; the work is off the caller's
    // thread only when started with start().
    MessageRecordDao.updateMessageState(QDUserManager.getInstance().getUserId(), this.bookId, 3);
  }
}
