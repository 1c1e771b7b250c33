/*
 * Pull-to-refresh hook for RecomSquareListView that starts a full reload from page 1 only when
 * NetworkUtil reports a network. Without one, it shows an error and makes no request.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.NetworkUtil;

class RecomRefreshAction
  implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener
{
  final RecomSquareListView owner;

  RecomRefreshAction(RecomSquareListView paramRecomSquareListView)
  {
    this.owner = paramRecomSquareListView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void onRefresh()
  {
    if (NetworkUtil.isNetworkAvailable(this.owner.getContext()))
    {
      this.owner.pageIndex = 1;
      this.owner.setLoadMoreComplete(false);
      this.owner.loadData(false, true);
      return;
    }
    // Shows the message ErrorCode gives for -10004; pageIndex and the load-more state are left
    // unchanged.
    this.owner.setLoadingError(ErrorCode.getResultMessage(-10004));
  }
}
