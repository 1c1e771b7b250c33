/*
 * Shows download-list rows from the inherited shelfItems, using one of three holder classes chosen
 * by view type, plus one footer row when withFooter is set. Binding pushes selection mode,
 * settings and listeners into each BaseListHolder and records which position it was bound to.
 * refreshDownloadState later scans those records to update only the holders showing a given book.
 * Selecting an item removes it and reports its book id, while onItemMoved drops the book's
 * download task before refreshing and calling onFinish.
 */
package com.jaltelio.QDReader.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.components.book.QDBookDownloadManager;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.entity.BookShelfSection;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.util.DisplayTextHelper;
import com.jaltelio.QDReader.bookitem.BaseListHolder;
import com.jaltelio.QDReader.bookitem.CategoryDetailHolder;
import com.jaltelio.QDReader.bookitem.ShelfBookRowHolder;
import com.jaltelio.QDReader.bookitem.BookSimpleHolder;
import com.jaltelio.QDReader.bookitem.ItemViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DownloadListAdapter extends BookShelfBaseAdapter
{
  /**
   * Maps each bound holder to the position it last showed; a recycled holder is overwritten by
   * put, and entries are only ever added or overwritten here.
   */
  private Map<BaseListHolder, Integer> holderPositions;
  private boolean withFooter;

  public DownloadListAdapter(Context paramContext, boolean selectionMode, boolean selectionEnabled, boolean withFooter)
  {
    super(paramContext, selectionMode, selectionEnabled);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
    this.withFooter = withFooter;
    this.holderPositions = new HashMap();
  }

  /**
   * The section is found by indexOf, so the first equal entry is removed. The notification is
   * shifted by the header count because adapter positions include header rows.
   */
  private void removeItem(BookShelfSection paramBookShelfSection)
  {
    if (this.shelfItems != null)
    {
      int index = this.shelfItems.indexOf(paramBookShelfSection);
      if (index >= 0)
      {
        notifyItemRemoved(index + getHeaderCount());
        this.shelfItems.remove(index);
      }
    }
  }

  /**
   * Sets selectionMode, which bindContentViewHolder passes to each holder through setSelectable on
   * the next bind.
   */
  public void setHeaderEnabled(boolean selectionMode)
  {
    this.selectionMode = selectionMode;
  }

  public void setItems(ArrayList<BookShelfSection> paramArrayList)
  {
    this.shelfItems = paramArrayList;
    loadHeaderSetting();
  }

  @Override
  protected void bindContentViewHolder(RecyclerView.ViewHolder paramViewHolder, int position)
  {
    // Skips binding for a null holder, a missing list, or a position past the end of the current
    // list.
    if ((paramViewHolder == null) || (this.shelfItems == null) || (position >= this.shelfItems.size()))
      return;
    BookShelfSection localBookShelfSection = this.shelfItems.get(position);
    if (localBookShelfSection == null)
      return;
    // Only sections holding a single book get their display times updated; group sections are
    // bound as they are.
    if (localBookShelfSection.hasBook())
    {
      ShelfBook shelfBook = localBookShelfSection.getBook();
      DisplayTextHelper.updateDisplayTimes(this.context, shelfBook);
    }
    BaseListHolder localBaseListHolder = (BaseListHolder)paramViewHolder;
    localBaseListHolder.setItemData(localBookShelfSection);
    localBaseListHolder.setPosition(position);
    localBaseListHolder.setSelectable(this.selectionMode);
    localBaseListHolder.setExtras(this.settingMap);
    localBaseListHolder.setContext(this.context);
    // Recorded so that refreshDownloadState can later map this holder back to its section.
    this.holderPositions.put(localBaseListHolder, Integer.valueOf(position));
    localBaseListHolder.setClickListener(this.clickListener);
    localBaseListHolder.setLongClickListener(this.longClickListener);
    localBaseListHolder.bindData();
  }

  @Override
  protected void bindLoadMoreViewHolder(RecyclerView.ViewHolder paramViewHolder, int position)
  {
  }

  @Override
  protected RecyclerView.ViewHolder createContentViewHolder(ViewGroup paramViewGroup, int viewType)
  {
      View localView;
    BaseListHolder localBaseListHolder = null;

    // View type 0 gives a book row, 1 a simple holder and 2 a category-detail holder. Any other
    // type returns null.
    if (viewType == 0)
    {
      localView = this.inflater.inflate(2130903096, null);
      localBaseListHolder = new ShelfBookRowHolder(localView);
    }
    else if (viewType == 1)
    {
      localView = this.inflater.inflate(2130903094, null);
      localBaseListHolder = new BookSimpleHolder(localView);
    }
    else if (viewType == 2)
    {
      localView = this.inflater.inflate(2130903091, null);
      localBaseListHolder = new CategoryDetailHolder(localView);
    }

    return localBaseListHolder;
  }

  @Override
  protected RecyclerView.ViewHolder createLoadMoreViewHolder(ViewGroup paramViewGroup, int viewType)
  {
    RelativeLayout localRelativeLayout = (RelativeLayout)this.inflater.inflate(2130903093, null);
    // Width is MATCH_PARENT (-1) and height is WRAP_CONTENT (-2).
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(-1, -2));
    localLayoutParams.addRule(8);
    localRelativeLayout.setLayoutParams(localLayoutParams);
    // A text view inside the footer gets the shared clickListener, so footer taps reach the same
    // listener as row taps.
    ItemViewHolder localItemViewHolder = new ItemViewHolder(localRelativeLayout);
    ((TextView)localRelativeLayout.findViewById(2131362221)).setOnClickListener(this.clickListener);
    return localItemViewHolder;
  }

  @Override
  protected int getContentCount()
  {
    return this.shelfItems.size();
  }

  @Override
  protected int getFooterCount()
  {
    // Fixed at construction, so the footer count is either always 1 or always 0.
    if (this.withFooter)
      return 1;
    return 0;
  }

  @Override
  protected void onEditDone()
  {
    if (this.listener != null)
      this.listener.onEdit();
  }

  @Override
  protected void onItemSelected(BookShelfSection paramBookShelfSection)
  {
    // The item leaves the list before the listener hears about it. A section with no single book
    // reports book id 0.
    removeItem(paramBookShelfSection);
    if (this.listener != null)
    {
      int bookId;
      if (paramBookShelfSection.getBook() == null)
        bookId = 0;
      else
        bookId = paramBookShelfSection.getBook().qdBookId;
      this.listener.onSelect(bookId);
    }
  }

  @Override
  public void onItemMoved(int bookId, int position)
  {
    // The book's download task is removed, the matching holders are refreshed, and then the
    // listener is told.
    QDBookDownloadManager.getInstance().removeTask(bookId);
    refreshDownloadState(bookId);
    if (this.listener != null)
      this.listener.onFinish();
  }

  // Updates the download state of the bound holders that show the given book.
  public void refreshDownloadState(int bookId)
  {
    // Each entry is checked in turn. Stale positions past the list end are skipped, and a null
    // section ends the whole scan. Type 0 sections update a ShelfBookRowHolder only when their
    // book id matches. Type 2 sections with books set CategoryDetailHolder progress visibility
    // from hasTask over their book ids. Example: entries {h1→0, h2→5} with 3 items means h2 is
    // skipped.
    Iterator localIterator = this.holderPositions.entrySet().iterator();
    while (true)
    {
      if (!localIterator.hasNext())
        return;
      Map.Entry localEntry = (Map.Entry)localIterator.next();
      int position = ((Integer)localEntry.getValue()).intValue();
      if (position >= this.shelfItems.size())
        continue;
      BookShelfSection localBookShelfSection = this.shelfItems.get(position);
      if (localBookShelfSection == null)
        break;
      if (localBookShelfSection.getType() == 0)
      {
        ShelfBook shelfBook = localBookShelfSection.getBook();
        if ((shelfBook == null) || (shelfBook.qdBookId != bookId))
          continue;
        if ((localEntry.getKey() instanceof ShelfBookRowHolder))
          ((ShelfBookRowHolder)localEntry.getKey()).updateDownloadState(bookId);
        continue;
      }
      if (localBookShelfSection.getType() != 2)
        continue;
      List localList = localBookShelfSection.getBooks();
      if ((localList == null) || (localList.size() <= 0))
        continue;
      if ((localEntry.getKey() instanceof CategoryDetailHolder))
        ((CategoryDetailHolder)localEntry.getKey()).setProgressVisible(QDBookDownloadManager.getInstance().hasTask(toBookIds(localList)));
    }
  }
}
