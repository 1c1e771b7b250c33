package com.jaltelio.QDReader.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.bookitem.BaseListHolder;
import com.jaltelio.QDReader.bookitem.BookDownloadingHolder;
import com.jaltelio.QDReader.bookitem.BookGridHolder;
import com.jaltelio.QDReader.bookitem.BookRankHolder;
import com.jaltelio.QDReader.components.book.QDBookDownloadManager;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.entity.BookShelfSection;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shelf adapter with view types 0 (downloading row), 1 (rank row) and 2 (grid group). It has no
 * footer.
 */
public class BookShelfSectionAdapter extends BookShelfBaseAdapter
{
  private int columnCount;
  /**
   * Maps each holder to the position it was last bound to, so download state can reach visible
   * holders without a full rebind. Entries are never removed, so positions are checked against the
   * list size before use.
   */
  private Map<BaseListHolder, Integer> viewHolderMap;

  public BookShelfSectionAdapter(Context paramContext, boolean selectionMode, boolean selectionEnabled)
  {
    super(paramContext, selectionMode, selectionEnabled);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
    {
      System.out.print(AntiLazyLoad.class);
    }
    this.viewHolderMap = new HashMap();
    computeColumnCount();
  }

  public void removeItem(BookShelfSection paramBookShelfSection)
  {
    if (this.shelfItems != null)
    {
      int index = this.shelfItems.indexOf(paramBookShelfSection);
      if (index >= 0)
      {
        // Adapter positions are shifted by the header count, which is always 1 here. So list index
        // 0 is adapter position 1.
        notifyItemRemoved(getHeaderCount() + index);
        this.shelfItems.remove(index);
      }
    }
    if (this.listener != null)
    {
      // The listener is called even when the section was not found. It gets the book's qdBookId,
      // or 0 for a group.
      this.listener.onSelect(paramBookShelfSection.getBook() == null ? 0 : paramBookShelfSection.getBook().qdBookId);
    }
  }

  public void computeColumnCount()
  {
    // Column count is the screen width divided by a dimension in pixels, using integer division.
    // For example, 1080 px / 320 px gives 3. A dimension wider than the screen gives 0.
    this.columnCount = (((BaseActivity)this.context).getWindowManager().getDefaultDisplay().getWidth() / this.context.getResources().getDimensionPixelSize(2131099667));
  }

  public int getColumnCount()
  {
    return this.columnCount;
  }

  @Override
  protected int getContentCount()
  {
    if (this.shelfItems == null)
      return 0;
    return this.shelfItems.size();
  }

  @Override
  protected int getFooterCount()
  {
    return 0;
  }

  @Override
  protected void bindContentViewHolder(RecyclerView.ViewHolder paramBookItemHolder, int position)
  {
    if (paramBookItemHolder != null)
    {
      BookShelfSection localBookShelfSection = this.shelfItems.get(position);
      if (localBookShelfSection != null)
      {
        BaseListHolder localBaseListHolder = (BaseListHolder)paramBookItemHolder;
        localBaseListHolder.setItemData(localBookShelfSection);
        localBaseListHolder.setPosition(position);
        localBaseListHolder.setSelectable(this.selectionMode);
        localBaseListHolder.setExtras(this.settingMap);
        localBaseListHolder.setContext(this.context);
        localBaseListHolder.setClickListener(this.clickListener);
        localBaseListHolder.setLongClickListener(this.longClickListener);
        // Records the holder's position for refreshDownloadState. Rebinding a holder overwrites
        // its old position.
        this.viewHolderMap.put(localBaseListHolder, Integer.valueOf(position));
        localBaseListHolder.bindData();
      }
    }
  }

  @Override
  protected void bindLoadMoreViewHolder(RecyclerView.ViewHolder paramBookItemHolder, int position)
  {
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
    removeItem(paramBookShelfSection);
  }

  @Override
  public void onItemMoved(int bookId, int position)
  {
    refreshDownloadState(bookId);
    notifyDataSetChanged();
    if (this.listener != null)
    {
      this.listener.onFinish();
    }
  }

  @Override
  protected RecyclerView.ViewHolder createContentViewHolder(ViewGroup paramViewGroup, int viewType)
  {
    BaseListHolder localBaseListHolder = null;
    // Any view type other than 0, 1 or 2 returns null.
    if (viewType == 0)
    {
      localBaseListHolder = new BookDownloadingHolder(this.inflater.inflate(2130903089, null));
      return localBaseListHolder;
    }
    if (viewType == 1)
    {
      return new BookRankHolder(this.inflater.inflate(2130903088, null));
    }
    if (viewType == 2)
    {
      localBaseListHolder = new BookGridHolder(this.inflater.inflate(2130903087, null));
    }
    return localBaseListHolder;
  }

  @Override
  protected RecyclerView.ViewHolder createLoadMoreViewHolder(ViewGroup paramViewGroup, int viewType)
  {
    return null;
  }

  /**
   * bookId is a qdBookId. A single-book row updates only when its id matches. Grid groups
   * recheck whether any of their books has a download task.
   */
  public void refreshDownloadState(int bookId)
  {
    for (Map.Entry<BaseListHolder, Integer> localEntry : this.viewHolderMap.entrySet())
    {
      int position = localEntry.getValue().intValue();
      if (position < this.shelfItems.size())
      {
        BookShelfSection localBookShelfSection = this.shelfItems.get(position);
        if (localBookShelfSection != null)
        {
          if (localBookShelfSection.getType() == 0)
          {
            ShelfBook localBookShelfItem = localBookShelfSection.getBook();
            if ((localBookShelfItem != null) && (localBookShelfItem.qdBookId == bookId) && ((localEntry.getKey() instanceof BookDownloadingHolder)))
              ((BookDownloadingHolder)localEntry.getKey()).updateDownloadState(bookId, null);
          }
          else if (localBookShelfSection.getType() == 2)
          {
            List<ShelfBook> localList = localBookShelfSection.getBooks();
            if ((localList != null) && (localList.size() > 0) && ((localEntry.getKey() instanceof BookGridHolder)))
              ((BookGridHolder)localEntry.getKey()).setDownloading(QDBookDownloadManager.getInstance().hasTask(toBookIds(localList)));
          }
        }
      }
    }
  }

  /**
   * Column count and header setting are recomputed on every new list. Nothing is notified here.
   */
  public void setItems(ArrayList<BookShelfSection> paramArrayList)
  {
    this.shelfItems = paramArrayList;
    computeColumnCount();
    loadHeaderSetting();
  }

  public void setSelectionEnabled(boolean selectionMode)
  {
    this.selectionMode = selectionMode;
  }
}
