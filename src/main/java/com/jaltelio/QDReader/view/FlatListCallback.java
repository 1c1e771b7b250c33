/*
 * Handles the result of one page request made by FlatBookListView. The loadMore flag fixed when
 * the request was made decides whether a returned page is appended to dataList or replaces it.
 * Both outcomes stop the spinner, and a success ends by rebinding the adapter.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.components.api.BookListCallback;
import com.jaltelio.QDReader.components.entity.GroupInfo;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.ArrayList;
import java.util.List;

class FlatListCallback
  implements BookListCallback
{
  final boolean loadMore;
  final FlatBookListView owner;

  FlatListCallback(FlatBookListView paramFlatBookListView, boolean loadMore)
  {
    this.owner = paramFlatBookListView;
    this.loadMore = loadMore;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void onFailure(String errorMessage)
  {
    this.owner.setRefreshing(false);
    this.owner.setLoadingError(errorMessage);
    // Undoes the increment made by setRefreshingInternal, so the next load-more retries the same
    // page; for example, if page 3 fails, pageIndex returns to 2 and the next attempt asks for 3
    // again.
    if (this.loadMore)
      this.owner.pageIndex -= 1;
  }

  @Override
  public void onSuccess(String message, List<GroupInfo> paramList)
  {
    this.owner.activity.setStatusBarTranslucent(false);
    this.owner.setRefreshing(false);
    if (this.loadMore)
    {
      // A null or empty page on load-more marks loading as complete; a non-empty page keeps
      // load-more open and appends its items.
      if ((paramList != null) && (paramList.size() > 0))
      {
        this.owner.setLoadMoreComplete(false);
        this.owner.appendData(paramList);
      }
      else
      {
        this.owner.setLoadMoreComplete(true);
      }
    }
    else
    {
      // A fresh load replaces dataList with the returned list, or an empty list when none is returned.
      if ((this.owner.dataList != null) && (this.owner.dataList.size() > 0))
        this.owner.dataList.clear();
      this.owner.dataList = (paramList != null) ? paramList : new ArrayList<GroupInfo>();
    }
    // Runs on both branches so the adapter receives the current dataList, which after a fresh load
    // is a different list object.
    this.owner.initScrollListener();
  }
}
