/*
 * Second step of RecomSquareListView's load: it receives one recommendation page and turns it into
 * list content. On success it parses the page into recommendList and then rebuilds or updates the
 * adapter; on failure it stops the spinner and shows the error.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.components.api.ObjectCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

class RecomPageCallback
  implements ObjectCallback
{
  final boolean loadMore;
  final RecomSquareListView owner;
  final boolean refresh;

  RecomPageCallback(RecomSquareListView paramRecomSquareListView, boolean loadMore, boolean refresh)
  {
    this.owner = paramRecomSquareListView;
    this.loadMore = loadMore;
    this.refresh = refresh;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void onFailure(String errorMessage)
  {
    this.owner.setRefreshing(false);
    this.owner.setLoadingError(errorMessage);
    // Undoes the increment from setRefreshingInternal so the next load-more retries the page that
    // failed.
    if (this.loadMore)
      this.owner.pageIndex -= 1;
  }

  @Override
  public void onSuccess(String message, JSONObject paramJSONObject)
  {
    this.owner.activity.setStatusBarTranslucent(false);
    this.owner.setRefreshing(false);
    this.owner.parseRecommend(paramJSONObject, this.loadMore);
    this.owner.refreshView(this.loadMore, this.refresh);
  }
}
