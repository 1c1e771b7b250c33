/*
 * Handles pull-to-refresh on the comment detail screen: it sets replyLevel to 0 and pageIndex to
 * 1, re-enables load-more on the list, and then calls setStatusBarTranslucent(true). Unlike the
 * book page listener, it makes no network check first.
 */
package com.jaltelio.QDReader;

import android.support.v4.widget.SwipeRefreshLayout;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class InteractionCommentDetailRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  final InteractionCommentDetailActivity activity;

  InteractionCommentDetailRefreshListener(InteractionCommentDetailActivity activity) {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onRefresh() {
    activity.replyLevel = 0;
    activity.pageIndex = 1;
    activity.recyclerView.setLoadMoreComplete(false);
    activity.setStatusBarTranslucent(true);
  }
}
