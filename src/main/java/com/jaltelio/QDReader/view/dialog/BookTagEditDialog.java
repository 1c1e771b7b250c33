/*
 * Lets the user rename a shelf book or a shelf category through a single-field input dialog.
 * showEditDialog fills the field with the current name and attaches the confirm and cancel
 * listeners. On confirm, BookTagEditConfirmListener calls addToShelf in book mode or
 * addBookItemToGroup in category mode. Both check the text, ask the matching manager singleton to
 * store the change and show a toast with the outcome; the Refreshable is called only on success.
 */
package com.jaltelio.QDReader.view.dialog;

import android.content.Context;

import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.book.BookShelfManager;
import com.jaltelio.QDReader.components.entity.BookCategory;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.entity.BookShelfSection;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.checkin.Refreshable;
import com.jaltelio.QDReader.widget.QDToast;
import com.jaltelio.QDReader.widget.dialog.DialogBuilder;

import java.util.List;

/**
 * Edit dialog for renaming either a single book or a bookshelf category. The constructor used
 * fixes the mode: book mode when given a ShelfBook, category mode when given a
 * BookShelfSection.
 */
public class BookTagEditDialog
{
  private Context context;
  private Refreshable refreshListener;
  private ShelfBook book;
  private BookShelfSection bookItem;
  /**
   * Package-visible so that BookTagEditConfirmListener can pick the handler; it is true only when
   * the ShelfBook constructor was used.
   */
  boolean isBookMode;

  public BookTagEditDialog(Context paramContext, ShelfBook shelfBook, Refreshable paramRefreshable)
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    this.context = paramContext;
    this.refreshListener = paramRefreshable;
    this.book = shelfBook;
    this.isBookMode = true;
  }

  public BookTagEditDialog(Context paramContext, BookShelfSection paramBookShelfSection, Refreshable paramRefreshable)
  {
    this.context = paramContext;
    this.refreshListener = paramRefreshable;
    this.bookItem = paramBookShelfSection;
    this.isBookMode = false;
  }

  public void showEditDialog()
  {
    // A missing book or category fills the field with an empty string instead of failing.
    String currentName;
    if (this.isBookMode)
      if (this.book == null)
        currentName = "";
      else
        currentName = this.book.bookName;
    else {
      if (this.bookItem == null)
        currentName = "";
      else
        currentName = this.bookItem.getCategory().categoryName;
    }
    // The returned builder is kept so that the confirm listener can read the typed text back
    // later.
    DialogBuilder localDialogBuilder = CommonDialogs.showInputDialog(this.context, "", currentName, "", "", "");
    localDialogBuilder.setPositiveButton(2131166113, new BookTagEditConfirmListener(this, localDialogBuilder));
    localDialogBuilder.setNegativeButton(2131166123, new BookTagEditCancelListener(this));
  }

  /**
   * Despite the name, this renames the book: the new name is stored with the book's existing id,
   * author and cover. Only the exact empty string is rejected, so a name made of spaces is
   * accepted.
   */
  final void addToShelf(String bookName)
  {
    if (bookName.equals(""))
    {
      QDToast.Show(this.context, 2131165342, false);
    }
    else if (ShelfBookManager.getInstance().updateBookInfo(this.book.bookId, bookName, this.book.author, this.book.cover))
    {
      QDToast.Show(this.context, 2131166410, true);
      if (this.refreshListener != null)
        this.refreshListener.refresh();
    }
    else {
      QDToast.Show(this.context, 2131166409, false);
    }
  }

  /**
   * Does nothing when there is no category. Otherwise the checks run in this order: empty text,
   * then a name clash, then the rename by the category's rowId.
   */
  final void addBookItemToGroup(String categoryName) {
    if (this.bookItem != null) {
      if (categoryName.equals("")) {
        QDToast.Show(this.context, 2131165400, false);
      }
      else if (isTagExists(categoryName)) {
        QDToast.Show(this.context, 2131165399, false);
      }
      else if (BookShelfManager.getInstance().renameCategory(this.bookItem.getCategory().rowId, categoryName)) {
        QDToast.Show(this.context, 2131166410, true);
        if (this.refreshListener != null)
          this.refreshListener.refresh();
      }
      else {
        QDToast.Show(this.context, 2131166409, false);
      }
    }
  }

  /**
   * Looks for an exact, case-sensitive match against every stored category name and skips null
   * entries. The category being renamed is in the list too, so confirming its unchanged name
   * counts as a clash.
   */
  private boolean isTagExists(String categoryName) {
    List localList = BookShelfManager.getInstance().getCategories();
    for (int i = 0; i < localList.size(); i++) {
      BookCategory localBookCategory = (BookCategory)localList.get(i);
      if ((localBookCategory != null) && (categoryName.equals(localBookCategory.categoryName))) {
        return true;
      }
    }
    return false;
  }
}
