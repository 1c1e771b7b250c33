/*
 * Handles taps on bookshelf rows for a BookShelfBaseAdapter: it reads the row index from the
 * tapped view's tag and looks up the section in the adapter's shelfItems. Two view IDs are routed
 * first, to the import-options dialog and to the edit dialog. After that, selection mode toggles
 * or checks a section, and normal mode opens a book, opens a group screen, or shows the import
 * dialog for an empty section.
 */
package com.jaltelio.QDReader.adapter;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.BookShelfGroupActivity;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.book.QDBookDownloadManager;
import com.jaltelio.QDReader.components.entity.BookShelfSection;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.view.dialog.ImportOptionsDialog;
import com.jaltelio.QDReader.widget.QDListViewCheckBox;
import com.jaltelio.QDReader.widget.QDToast;

class BookShelfClickListener
  implements View.OnClickListener
{
  final BookShelfBaseAdapter adapter;

  BookShelfClickListener(BookShelfBaseAdapter paramBookShelfAdapter)
  {
    this.adapter = paramBookShelfAdapter;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
    {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onClick(View paramView)
  {
    // The tag is converted to a string and parsed, so it may be an Integer or a numeric string; a
    // non-numeric tag throws NumberFormatException. An empty list or a position past its end ends
    // the click.
    int position = Integer.parseInt(String.valueOf(paramView.getTag()));
    if ((this.adapter.shelfItems == null) || (this.adapter.shelfItems.size() <= 0) || (position >= this.adapter.shelfItems.size()))
      return;
    BookShelfSection localBookShelfSection = this.adapter.shelfItems.get(position);
    if (paramView.getId() == 2131362221)
    {
      new ImportOptionsDialog(this.adapter.context).show();
      return;
    }
    if (paramView.getId() == 2131362217)
    {
      this.adapter.handleItemAction(localBookShelfSection, 0);
      return;
    }
    if (this.adapter.selectionMode)
    {
      // While downloads are queued, selection does not toggle. The checkbox redraws with the
      // section's current state, a downloading book of the matching type is passed to onItemMoved,
      // and any other section shows a toast.
      if (QDBookDownloadManager.getInstance().hasTasks())
      {
        ((QDListViewCheckBox)paramView.findViewById(com.jaltelio.QDReader.R.id.checkbox)).setCheckAnimation(localBookShelfSection.isSelected());
        if ((localBookShelfSection.hasBook()) && (localBookShelfSection.getBook().bookType.equalsIgnoreCase(this.adapter.context.getString(2131166035))) && (QDBookDownloadManager.getInstance().isDownloading(localBookShelfSection.getBook().qdBookId)))
        {
          this.adapter.onItemMoved(localBookShelfSection.getBook() == null ? 0 : localBookShelfSection.getBook().qdBookId, position);
        }
        else
        {
          QDToast.Show(this.adapter.context, this.adapter.context.getString(2131165355), 1);
        }
      }
      else
      {
        // With no queued downloads the selection flips, the checkbox animates to the new state,
        // and the listener is asked to refresh.
        localBookShelfSection.setSelected(!localBookShelfSection.isSelected());
        ((QDListViewCheckBox)paramView.findViewById(com.jaltelio.QDReader.R.id.checkbox)).setCheckAnimation(localBookShelfSection.isSelected());
        if (this.adapter.listener != null)
          this.adapter.listener.onRefresh();
      }
      return;
    }
    if ((localBookShelfSection.getBook() == null) && (localBookShelfSection.getBooks() == null))
    {
      new ImportOptionsDialog(this.adapter.context).show();
      return;
    }
    if (localBookShelfSection.hasBook())
    {
      // A book of the matching type that is still downloading goes to onItemMoved instead of being
      // opened.
      if ((localBookShelfSection.getBook().bookType.equalsIgnoreCase(this.adapter.context.getString(2131166035))) && (QDBookDownloadManager.getInstance().isDownloading(localBookShelfSection.getBook().qdBookId)))
      {
        this.adapter.onItemMoved(localBookShelfSection.getBook() != null ? localBookShelfSection.getBook().qdBookId : 0, position);
        return;
      }
      Intent localIntent1 = new Intent();
      localIntent1.putExtra(this.adapter.context.getString(2131165189), localBookShelfSection.getBook().bookId);
      ((BaseActivity)this.adapter.context).openBook(localIntent1);
      // The expanded state is read before tracking. An expanded book is removed from the preview
      // list after it has been opened.
      boolean expanded = localBookShelfSection.isExpanded();
      if (localBookShelfSection.getBook().bookType.equalsIgnoreCase(this.adapter.context.getString(2131166035)))
      {
        // The event carries the book's qdBookId as text; opens of expanded and collapsed books
        // report under different event names.
        StatEvent localStatEvent = new StatEvent(20161017, String.valueOf(localBookShelfSection.getBook().qdBookId));
        if (expanded)
        {
          ((BaseActivity)this.adapter.context).trackEventWithParams(this.adapter.context.getString(2131166055), false, false, new StatEvent[] { localStatEvent });
        }
        else
        {
          ((BaseActivity)this.adapter.context).trackEventWithParams(this.adapter.context.getString(2131166038), false, false, new StatEvent[] { localStatEvent });
        }
      }
      else
      {
        ((BaseActivity)this.adapter.context).trackEvent(this.adapter.context.getString(2131166054), false);
      }
      if (expanded)
        ShelfBookManager.getInstance().removePreviewBook(String.valueOf(localBookShelfSection.getBook().qdBookId));
      return;
    }
    // A section with no single book is a group, so its category row ID and name go to
    // BookShelfGroupActivity.
    Intent localIntent3 = new Intent();
    localIntent3.setClass(this.adapter.context, BookShelfGroupActivity.class);
    localIntent3.putExtra(this.adapter.context.getString(2131165191), localBookShelfSection.getCategory().rowId);
    localIntent3.putExtra(this.adapter.context.getString(2131165192), localBookShelfSection.getCategory().categoryName);
    this.adapter.context.startActivity(localIntent3);
  }
}
