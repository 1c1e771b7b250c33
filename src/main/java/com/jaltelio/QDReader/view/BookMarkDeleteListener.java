/*
 * Removes the bookmark carried as the clicked view's tag. The record is dropped from the panel's
 * bookMarks and passed to BookDataManager.saveVolumes, bookMarkCount is lowered without going
 * below zero, and the adapter is refreshed. The long-press dialog is then closed. selectedMarks
 * serves as a one-item scratch list for these steps.
 */
package com.jaltelio.QDReader.view;

import android.view.View;

import com.jaltelio.QDReader.components.book.BookDataManager;
import com.jaltelio.QDReader.components.entity.ReadRecord;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.widget.QDToast;

class BookMarkDeleteListener
  implements View.OnClickListener
{
  final BookmarkPanel bookMarkView;
  
  BookMarkDeleteListener(BookmarkPanel paramBookmarkPanel)
  {
    this.bookMarkView = paramBookmarkPanel;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onClick(View paramView)
  {
    ReadRecord localReadRecord = (ReadRecord)paramView.getTag();
    // selectedMarks is cleared first so the removal and save below act on this record alone.
    this.bookMarkView.selectedMarks.clear();
    this.bookMarkView.selectedMarks.add(localReadRecord);
    this.bookMarkView.bookMarks.removeAll(this.bookMarkView.selectedMarks);
    this.bookMarkView.adapter.notifyDataSetChanged();
    // Always true here, since one record was just added; the branch holds the save and the count
    // update.
    if (this.bookMarkView.selectedMarks.size() > 0)
    {
      try
      {
        BookDataManager.saveVolumes(this.bookMarkView.selectedMarks);
      }
      catch (Exception localException)
      {
        // A failed save only logs and shows a toast; the record stays off the on-screen list and
        // the count is still lowered.
        QDLog.exception(localException);
        QDToast.Show(this.bookMarkView.context, 2131165396, false);
      }
      // Example: a count of 0 with one mark removed gives -1, which the next check clamps back to
      // 0.
      this.bookMarkView.bookMarkCount -= this.bookMarkView.selectedMarks.size();
      if (this.bookMarkView.bookMarkCount < 0) {
        this.bookMarkView.bookMarkCount = 0;
      }
      this.bookMarkView.bookMarks.removeAll(this.bookMarkView.selectedMarks);
      this.bookMarkView.selectedMarks.clear();
      this.bookMarkView.adapter.notifyDataSetChanged();
    }
    // dialog is the one created by the panel's long-click handler, so this click must follow a
    // long press.
    this.bookMarkView.dialog.dismiss();
  }
}
