package com.jaltelio.QDReader.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.bookitem.ItemViewHolder;
import com.jaltelio.QDReader.bookitem.RankedBookHolder;
import com.jaltelio.QDReader.components.entity.BookSummary;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import java.util.ArrayList;
import java.util.List;

/** 带可选头部视图的书籍列表适配器*/
public class BookSummaryListAdapter extends LoadMoreAdapter
{
  BaseActivity activity;
  /**
   * A non-null header view adds exactly one header row at position 0.
   */
  protected View headerView = null;
  private List<BookSummary> items;
  private String tag = "";

  public BookSummaryListAdapter(Context context)
  {
    super(context);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
    this.activity = ((BaseActivity)context);
  }

  public void setItems(ArrayList<BookSummary> items)
  {
    // A null argument leaves an empty list; a non-null list is stored as given, not copied.
    this.items = new ArrayList();
    if (items != null)
    {
      try
      {
        this.items = items;
      }
      catch (Exception e)
      {
        QDLog.exception(e);
      }
    }
  }

  public void setTag(String tag)
  {
    this.tag = tag;
  }

  @Override
  protected int getContentCount()
  {
    if (this.items != null)
      return this.items.size();
    return 0;
  }

  @Override
  protected int getHeaderCount()
  {
    if (this.headerView != null)
      return 1;
    return 0;
  }

  @Override
  protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType)
  {
    // The same headerView instance is wrapped each time it is created, and a View can have only
    // one parent.
    if (this.headerView != null)
      return new ItemViewHolder(this.headerView);
    return null;
  }

  @Override
  protected RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType)
  {
    View itemView = this.inflater.inflate(2130903276, parent, false);
    // The tag is fixed when a holder is created, so setTag affects only holders inflated after the
    // call.
    return new RankedBookHolder(itemView, this.tag);
  }

  @Override
  protected void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position)
  {
  }

  @Override
  protected void bindContentViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    RankedBookHolder rankedBookHolder = (RankedBookHolder)holder;
    // The position here is already a content index, with the header offset removed by
    // LoadMoreAdapter.
    if ((this.items != null) && (this.items.size() > 0))
      rankedBookHolder.bindData(this.items.get(position), position);
  }
}
