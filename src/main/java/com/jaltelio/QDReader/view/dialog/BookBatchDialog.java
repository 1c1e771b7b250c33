/*
 * Shows a confirmation dialog for a batch of shelf sections, where each section is either a single
 * book or a group of books, and carries out the chosen removal. Callers must go through show or
 * showDefault: they build the content view, which finds countText and partialButton, before
 * refreshCounts reads them. The positive button deletes every book in the batch. The neutral
 * button, offered only when groups are present, deletes only the single books, moves grouped books
 * out of their group and removes the group entries. After a successful delete, removeFromBookshelf
 * clears page caches and chapter managers, and the Refreshable callback is told to reload.
 */
package com.jaltelio.QDReader.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.components.book.BookChapterManager;
import com.jaltelio.QDReader.components.book.BookShelfManager;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.entity.BookShelfSection;
import com.jaltelio.QDReader.readerengine.cache.PageCacheManager;
import com.jaltelio.QDReader.readerengine.entity.qd.QDRichPageType;
import com.jaltelio.QDReader.view.checkin.Refreshable;
import com.jaltelio.QDReader.widget.QDToast;
import com.jaltelio.QDReader.widget.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BookBatchDialog extends BaseDialog
  implements DialogInterface.OnClickListener
{
  private TextView countText;
  /**
   * A section with hasBook() true holds one book from getBook(); any other section is a group
   * whose books come from getBooks().
   */
  private List<BookShelfSection> items = new ArrayList<>();
  private int fullCount;
  private int partialCount;
  private TextView partialButton;
  private Context context;
  private Refreshable callback;
  /**
   * Group ids gathered by resetAndRemove, each then passed to BookShelfManager.removeBook.
   */
  private ArrayList<Integer> pendingBatchIds;

  public BookBatchDialog(Context paramContext, List<BookShelfSection> paramList, Refreshable paramRefreshable)
  {
    super(paramContext);
    this.context = paramContext;
    this.items = paramList;
    this.callback = paramRefreshable;
  }

  @Override
  public void show()
  {
    // The content view must exist before refreshCounts runs, because refreshCounts writes to
    // countText and partialButton, which are found only in createContentView.
    if (this.contentView == null)
      this.contentView = createContentView();
    if (this.builder != null)
      this.builder.show();
    refreshCounts();
  }

  @Override
  public void showDefault()
  {
    if (this.contentView == null)
      this.contentView = createContentView();
    if (this.builder != null)
      this.builder.showDefault();
    refreshCounts();
  }

  private void refreshCounts()
  {
    // The counts are reset first so that showing the dialog again does not add to earlier totals;
    // null sections are counted in neither.
    this.fullCount = 0;
    this.partialCount = 0;
    for (BookShelfSection localBookShelfSection : this.items)
    {
      if (localBookShelfSection != null)
      {
        if (localBookShelfSection.hasBook())
          this.fullCount += 1;
        else
          this.partialCount += 1;
      }
    }
    String str;
    // The message format is chosen from the mix of sections. Three single books and no groups give
    // fullCount 3 and partialCount 0, so the plural format gets the first book's name and 3.
    // Groups alone give the format that takes only partialCount. Two singles and one group give
    // the format that takes 2 and 1.
    if (this.partialCount == 0)
    {
      if (this.items.size() != 0)
      {
        // When no groups are counted, the first item is taken to be a single book, and its name
        // fills the message.
        ShelfBook shelfBook = this.items.get(0).getBook();
        str = shelfBook.bookName;
      }
      else
      {
        str = "";
      }
      if (this.fullCount == 1)
      {
        String countFormat = this.context.getString(2131165525);
        this.countText.setText(String.format(countFormat, str));
      }
      else
      {
        String countFormat = this.context.getString(2131165526);
        this.countText.setText(String.format(countFormat, str, Integer.valueOf(this.fullCount)));
      }
    }
    else if (this.fullCount == 0)
    {
      String countFormat = this.context.getString(2131166226);
      this.countText.setText(String.format(countFormat, Integer.valueOf(this.partialCount)));
    }
    else
    {
      String countFormat = this.context.getString(2131166225);
      str = String.format(countFormat, Integer.valueOf(this.fullCount), Integer.valueOf(this.partialCount));
      this.countText.setText(str);
    }
    // The neutral (ungroup) button is added only when at least one group is in the batch;
    // otherwise partialButton is hidden.
    if (this.partialCount == 0)
    {
      this.partialButton.setVisibility(View.GONE);
    }
    else
    {
      this.builder.setNeutralButton(this.context.getString(2131165279), this);
    }
    // This replaces the positive button label set in createContentView.
    this.builder.setPositiveButton(this.context.getString(2131166237), this);
  }

  /**
   * Every section is flattened into two parallel lists: bookId values for deletion from the shelf
   * store, and qdBookId values for cache cleanup.
   */
  private void removeItems()
  {
    ArrayList<Integer> bookIds = new ArrayList<>();
    ArrayList<Integer> qdBookIds = new ArrayList<>();
    for (int i = 0; i < this.items.size(); i++)
    {
      BookShelfSection localBookShelfSection = this.items.get(i);
      if (localBookShelfSection.hasBook())
      {
        ShelfBook shelfBook = localBookShelfSection.getBook();
        bookIds.add(Integer.valueOf(localBookShelfSection.getBook().bookId));
        qdBookIds.add(Integer.valueOf(shelfBook.qdBookId));
      }
      else
      {
        for (int k = 0; k < localBookShelfSection.getBooks().size(); k++)
        {
          ShelfBook shelfBook = localBookShelfSection.getBooks().get(k);
          bookIds.add(Integer.valueOf(shelfBook.bookId));
          qdBookIds.add(Integer.valueOf(shelfBook.qdBookId));
        }
      }
    }
    boolean removed = removeFromBookshelf(bookIds, qdBookIds);
    // The stat event is sent whether or not the delete succeeded, and only when the context is a
    // BaseActivity.
    if (this.context instanceof BaseActivity)
    {
      ((BaseActivity)this.context).sendStatEvent(this.context.getString(2131166047), false);
    }
    // Only a successful delete triggers the refresh callback; a failure just shows the other
    // toast.
    if (removed)
    {
      QDToast.Show(this.context, this.context.getString(2131165531), true);
      notifyChanged();
    }
    else
    {
      QDToast.Show(this.context, this.context.getString(2131165527), false);
    }
  }

  private void notifyChanged()
  {
    if (this.callback != null)
      this.callback.refresh();
  }

  /**
   * Deletes only the single-book sections; group sections keep their books on the shelf and lose
   * only their grouping.
   */
  private void resetAndRemove()
  {
    ArrayList<Integer> bookIds = new ArrayList<>();
    ArrayList<Integer> qdBookIds = new ArrayList<>();
    if (this.pendingBatchIds == null)
      this.pendingBatchIds = new ArrayList<>();
    for (int i = 0; i < this.items.size(); i++)
    {
      BookShelfSection localBookShelfSection = this.items.get(i);
      if (localBookShelfSection.hasBook())
      {
        bookIds.add(Integer.valueOf(localBookShelfSection.getBook().bookId));
        qdBookIds.add(Integer.valueOf(localBookShelfSection.getBook().qdBookId));
      }
      else
      {
        // ungroup: remember the group id and detach every book from it
        int j = localBookShelfSection.getBooks().get(0).categoryId;
        this.pendingBatchIds.add(Integer.valueOf(j));
        Iterator<ShelfBook> localIterator = localBookShelfSection.getBooks().iterator();
        while (localIterator.hasNext())
        {
          // Setting categoryId to 0 detaches the book from its group in memory.
          localIterator.next().categoryId = 0;
        }
      }
    }
    boolean removed = removeFromBookshelf(bookIds, qdBookIds);
    // Group entries are removed even when the book deletion above failed.
    for (Integer localInteger : this.pendingBatchIds)
    {
      BookShelfManager.getInstance().removeBook(localInteger.intValue());
    }
    if (removed)
    {
      QDToast.Show(this.context, this.context.getString(2131165531), true);
      notifyChanged();
    }
    else
    {
      QDToast.Show(this.context, this.context.getString(2131165527), false);
    }
  }

  /**
   * Page caches and chapter managers are cleared only when deleteBooks reports success, so a
   * failed delete leaves them untouched.
   */
  private boolean removeFromBookshelf(ArrayList<Integer> bookIds, ArrayList<Integer> qdBookIds)
  {
    boolean removed = ShelfBookManager.getInstance().deleteBooks(bookIds);
    if (removed)
    {
      for (int j = 0; j < qdBookIds.size(); j++)
      {
        PageCacheManager.getInstance().removePages(qdBookIds.get(j).intValue(), QDRichPageType.PAGE_TYPE_ALL);
        BookChapterManager.removeInstance(qdBookIds.get(j).intValue());
      }
    }
    return removed;
  }

  @Override
  protected View createContentView()
  {
    // The builder's own view serves as content, so no layout is inflated here.
    View localView1 = this.builder.getView();
    this.contentView = localView1;
    TextView localTextView = (TextView)this.contentView.findViewById(2131361835);
    this.countText = localTextView;
    this.countText.setVisibility(View.VISIBLE);
    int i = 2131165524;
    String buttonText = this.context.getString(i);
    this.builder.setPositiveButton(buttonText, this);
    i = 2131166123;
    buttonText = this.context.getString(i);
    this.builder.setNegativeButton(buttonText, this);
    i = 2131362914;
    localTextView = (TextView)this.contentView.findViewById(i);
    this.partialButton = localTextView;
    return this.contentView;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int which)
  {
    // -3, -2 and -1 are DialogInterface's neutral, negative and positive button ids: ungroup and
    // remove, just dismiss, and remove everything.
    switch (which)
    {
    case -3:
      resetAndRemove();
      if (paramDialogInterface != null)
        paramDialogInterface.dismiss();
      break;
    case -2:
      if (paramDialogInterface != null)
        paramDialogInterface.dismiss();
      break;
    case -1:
      removeItems();
      if (paramDialogInterface != null)
        paramDialogInterface.dismiss();
      break;
    default:
      break;
    }
  }
}
