/*
 * Loads the next page of comments whenever the view package's own refresh callback fires, by
 * calling loadNextPage on the activity. This is separate from the swipe-refresh listener.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.OnRefreshListener;

class RecomCommentsRetryListener implements OnRefreshListener {
    final QDRecomBooksCommentsActivity activity;

    RecomCommentsRetryListener(QDRecomBooksCommentsActivity paramQDRecomBooksCommentsActivity) {
        this.activity = paramQDRecomBooksCommentsActivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onRefresh() {
        this.activity.loadNextPage();
    }
}
