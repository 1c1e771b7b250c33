/*
 * Pull-to-refresh hook for RecomBookListView: resets to page 1, reopens load-more in case an
 * earlier empty page closed it, and reloads the first page as a replacement.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class RecomRefreshListener
  implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener
{
  final RecomBookListView owner;

  RecomRefreshListener(RecomBookListView paramRecomBookListView)
  {
    this.owner = paramRecomBookListView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void onRefresh()
  {
    this.owner.pageIndex = 1;
    this.owner.setLoadMoreComplete(false);
    this.owner.loadData(false, true);
  }
}
