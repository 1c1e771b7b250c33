/*
 * Pull-to-refresh for the book interaction list. With a network it resets pageIndex to 1,
 * re-enables load-more and calls setStatusBarTranslucent(true). Without one it shows ErrorCode's
 * message for -10004 as the list's loading error, and paging is left unchanged.
 */
package com.jaltelio.QDReader;

import android.support.v4.widget.SwipeRefreshLayout;

import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.NetworkUtil;

class InteractionRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  final InteractionBookActivity activity;

  InteractionRefreshListener(InteractionBookActivity activity) {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onRefresh() {
    if (NetworkUtil.isNetworkAvailable(activity)) {
      activity.pageIndex = 1;
      activity.recyclerView.setLoadMoreComplete(false);
      activity.setStatusBarTranslucent(true);
    } else if (activity.recyclerView != null) {
      activity.recyclerView.setLoadingError(ErrorCode.getResultMessage(-10004));
    }
  }
}
