/*
 * Forwards the edit dialog's callbacks to the adapter: cancel goes to the shelf listener's
 * onDelete, a group change to onItemSelected, and refresh to onEditDone.
 */
package com.jaltelio.QDReader.adapter;

import com.jaltelio.QDReader.components.entity.BookShelfSection;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.dialog.DialogCallback;

class BookShelfDialogCallback
  implements DialogCallback
{
  final BookShelfBaseAdapter adapter;

  BookShelfDialogCallback(BookShelfBaseAdapter paramBookShelfAdapter)
  {
    this.adapter = paramBookShelfAdapter;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
    {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onCancel()
  {
    // A cancel is dropped when no listener has been set.
    if (this.adapter.listener != null)
      this.adapter.listener.onDelete();
  }

  @Override
  public void onGroupChanged(BookShelfSection paramBookShelfSection)
  {
    this.adapter.onItemSelected(paramBookShelfSection);
  }

  @Override
  public void onRefresh()
  {
    this.adapter.onEditDone();
  }
}
