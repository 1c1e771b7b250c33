package com.jaltelio.QDReader.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.bookitem.DateHeaderHolder;
import com.jaltelio.QDReader.components.entity.item.BookListItem;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.List;

/**
 * Adapter listing BookListItem rows, each bound by DateHeaderHolder. The context must be a
 * BaseActivity, or the constructor throws.
 */
public class BookListItemAdapter extends LoadMoreAdapter
{
  private BaseActivity activity;
  private List<BookListItem> items;

  public BookListItemAdapter(Context paramContext)
  {
    super(paramContext);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
    {
      System.out.print(AntiLazyLoad.class);
    }
    this.activity = ((BaseActivity)paramContext);
  }

  @Override
  protected void bindContentViewHolder(RecyclerView.ViewHolder paramBookItemHolder, int position)
  {
    ((DateHeaderHolder)paramBookItemHolder).bindDate(this.items.get(position));
  }

  @Override
  protected RecyclerView.ViewHolder createContentViewHolder(ViewGroup paramViewGroup, int viewType)
  {
    // Inflated without a parent, so the holder's view is not attached here.
    return new DateHeaderHolder(this.inflater.inflate(2130903082, null), this.activity);
  }

  @Override
  protected int getContentCount()
  {
    if (this.items == null)
      return 0;
    return this.items.size();
  }

  /**
   * The list is kept by reference and nothing is notified. The caller must notify after setting
   * it.
   */
  public void setItems(List<BookListItem> paramList)
  {
    this.items = paramList;
  }
}
