/*
 * Pull-up handler for a SearchItemView. Each refresh sets the activity's searchType to 1, reruns
 * the view's initViews and reports qd_G17 with the current keyword.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;

/**
 * 滑动加载更多
 */
class LoadMoreAction implements OnRefreshListener {

    final SearchItemView searchItemView;

    LoadMoreAction(SearchItemView searchItemView) {
        super();
        this.searchItemView = searchItemView;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onRefresh() {
        QDLog.d("-----------开始进行上拉加载更多了---------------");
        // Set before initViews, so searchType is already 1 while that call runs.
        searchItemView.searchActivity.searchType = 1;
        searchItemView.initViews();


        StatReporter.reportPage("qd_G17", false, new StatEvent(20161025, searchItemView.searchActivity.keyword));

    }
}
