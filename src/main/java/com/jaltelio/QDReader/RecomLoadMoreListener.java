package com.jaltelio.QDReader;

import android.support.v4.widget.SwipeRefreshLayout;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Loads the list's next page.
 */
class RecomLoadMoreListener implements SwipeRefreshLayout.OnRefreshListener {
    final RecomBookListDetailActivity activity;

    RecomLoadMoreListener(RecomBookListDetailActivity activity) {
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onRefresh() {
        activity.pageIndex++;
        activity.presenter.loadListDetail(activity.recomBookList.getId(), activity.pageIndex, activity.pageSize);
    }
}
