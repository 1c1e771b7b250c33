/*
 * A pull-to-refresh recycler list that pages GroupInfo items for category 1 from BookListApi, 20
 * per request, and shows them through a BookCommentAdapter. The constructor wires
 * RecomRefreshListener and RecomLoadMoreListener and starts the first load. Each request carries a
 * RecomListCallback that replaces or extends dataList and then calls initScrollListener. pageIndex
 * is shared with these helpers: load-more raises it before requesting, and a failed load-more
 * lowers it.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;

import com.jaltelio.QDReader.QDRecomBookSquareActivity;
import com.jaltelio.QDReader.adapter.BookCommentAdapter;
import com.jaltelio.QDReader.components.api.BookListApi;
import com.jaltelio.QDReader.components.entity.GroupInfo;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.List;

public class RecomBookListView extends QDRefreshRecyclerView
{
  /**
   * Null until the first successful fresh load assigns it; appendData depends on that earlier
   * assignment.
   */
  List<GroupInfo> dataList;
  int pageIndex = 1;
  private BookCommentAdapter adapter;
  private int categoryId = 1;
  private int pageSize = 20;
  QDRecomBookSquareActivity activity;
  android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener refreshListener = new RecomRefreshListener(this);

  public RecomBookListView(Context paramContext)
  {
    super(paramContext);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
    // The context must be a QDRecomBookSquareActivity or this cast throws ClassCastException.
    this.activity = ((QDRecomBookSquareActivity)paramContext);
    initViews();
  }

  private void initViews()
  {
    setBackgroundColor(getResources().getColor(2131296261));
    setOnRefreshListener(this.refreshListener);
    setLoadMoreListener(new RecomLoadMoreListener(this));
    loadData(false, true);
  }

  /**
   * The first call creates and attaches the adapter; later calls hand it the current dataList and
   * call notifyDataSetChanged().
   */
  final void initScrollListener()
  {
    if (this.adapter == null)
    {
      this.adapter = new BookCommentAdapter(getContext());
      this.adapter.setItems(this.dataList);
      setAdapter(this.adapter);
      return;
    }
    this.adapter.setItems(this.dataList);
    this.adapter.notifyDataSetChanged();
  }

  /**
   * Moves to the next page before loading it; for example, page 2 becomes 3, and a failure puts it
   * back to 2.
   */
  void setRefreshingInternal(boolean loadMore)
  {
    this.pageIndex = (1 + this.pageIndex);
    loadData(loadMore, true);
  }

  /**
   * A fresh load always requests page 1, while load-more keeps pageIndex as it is; refresh only
   * sets the spinner.
   */
  public void loadData(boolean loadMore, boolean refresh)
  {
    if (!loadMore)
      this.pageIndex = 1;
    setRefreshing(refresh);
    BookListApi.fetchBooksPage(getContext(), this.categoryId, this.pageIndex, this.pageSize, new RecomListCallback(this, loadMore));
  }

  void appendData(List<GroupInfo> paramList)
  {
    for (int i = 0; i < paramList.size(); i++)
      this.dataList.add(paramList.get(i));
  }
}
