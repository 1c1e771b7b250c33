/*
 * Shows a mixed list of BookShelfItem entries, using each entry's type as the RecyclerView view
 * type. getContentViewType reads the type, createContentViewHolder turns it into a matching holder
 * and layout, and bindContentViewHolder hands the entry to the holder to draw itself. The list
 * reference set through setItems is shared by all three steps and by getContentCount.
 */
package com.jaltelio.QDReader.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelio.QDReader.components.entity.BookShelfItem;
import com.jaltelio.QDReader.bookitem.AbstractRecomItemHolder;
import com.jaltelio.QDReader.bookitem.AuthorBookViewHolder;
import com.jaltelio.QDReader.bookitem.AuthorInfoViewHolder;
import com.jaltelio.QDReader.bookitem.ItemViewHolder;
import com.jaltelio.QDReader.bookitem.BookListViewHolder;

import java.util.List;

public class ContentAdapter
  extends LoadMoreAdapter
{
  private Context context;
  LayoutInflater layoutInflater;
  private List<BookShelfItem> items;
  
  public ContentAdapter(Context paramContext)
  {
    super(paramContext);
    if (com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses.DO_VERIFY_CLASSES)
    {
      System.out.print(com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad.class);
    }
    this.context = paramContext;
    this.layoutInflater = LayoutInflater.from(paramContext);
  }
  
  @Override
  protected void bindContentViewHolder(RecyclerView.ViewHolder paramViewHolder, int position)
  {
    // Null entries are skipped. The holder is cast to AbstractRecomItemHolder, and binding is
    // split into setItemData then bindData.
    BookShelfItem localBookShelfItem = this.items.get(position);
    if (localBookShelfItem != null)
    {
      AbstractRecomItemHolder holder = (AbstractRecomItemHolder)paramViewHolder;
      holder.setItemData(localBookShelfItem);
      holder.bindData();
    }
  }
  
  @Override
  protected RecyclerView.ViewHolder createContentViewHolder(ViewGroup paramViewGroup, int viewType)
  {
    ItemViewHolder holder;
    // View types are item type values. Types 3, 6 and 2 get real layouts; any other value
    // gets an empty bare View.
    if (viewType == 3)
    {
      View view = this.layoutInflater.inflate(2130903051, null);
      holder = new AuthorBookViewHolder(view, this.context);
    }
    else if (viewType == 6)
    {
      View view = this.layoutInflater.inflate(2130903053, null);
      holder = new AuthorInfoViewHolder(view, this.context);
    }
    else if (viewType == 2)
    {
      View view = this.layoutInflater.inflate(2130903054, null);
      holder = new BookListViewHolder(this.context, view);
    }
    else
    {
      holder = new ItemViewHolder(new View(this.context));
    }
    return holder;
  }
  
  @Override
  protected int getContentCount()
  {
    if (this.items == null) {
      return 0;
    }
    return this.items.size();
  }
  
  @Override
  protected int getContentViewType(int position)
  {
    // Falls back to view type 0 when the list is null or the position is out of range. For
    // example, a position of 5 in a 3-item list gives 0 and therefore the bare-View holder.
    int j = 0;
    int i = j;
    if (this.items != null)
    {
      i = j;
      if (position >= 0)
      {
        i = j;
        if (position < this.items.size()) {
          i = this.items.get(position).type;
        }
      }
    }
    return i;
  }
  
  /**
   * Stores the reference without notifying the adapter.
   */
  public void setItems(List<BookShelfItem> paramList)
  {
    this.items = paramList;
  }
}
