package com.jaltelio.QDReader;

import android.support.v4.widget.SwipeRefreshLayout;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Pull to refresh loads the list again from its first page.
 */
class RecomRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final RecomBookListDetailActivity activity;

    RecomRefreshListener(RecomBookListDetailActivity activity) {
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onRefresh() {
        activity.pageIndex = 1;
        activity.presenter.loadListDetail(activity.recomBookList.getId(), activity.pageIndex, activity.pageSize);
    }
}
