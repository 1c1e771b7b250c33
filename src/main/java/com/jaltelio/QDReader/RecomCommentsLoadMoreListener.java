/*
 * Handles the swipe-refresh gesture on the comments screen. With a network, it resets pageIndex to
 * 1 and clears the load-more-complete state so paging can continue from the first page. Without
 * one, it shows the standard no-network message as a loading error.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.NetworkUtil;

class RecomCommentsLoadMoreListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
    final QDRecomBooksCommentsActivity activity;

    RecomCommentsLoadMoreListener(QDRecomBooksCommentsActivity paramQDRecomBooksCommentsActivity) {
        this.activity = paramQDRecomBooksCommentsActivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onRefresh() {
        if (NetworkUtil.isAvailable(this.activity)) {
            this.activity.pageIndex = 1;
            this.activity.refreshView.setLoadMoreComplete(false);
            this.activity.setStatusBarTranslucent(false);
        } else if (this.activity.refreshView != null) {
            this.activity.refreshView.setLoadingError(ErrorCode.getResultMessage(-10004));
        }
    }
}
