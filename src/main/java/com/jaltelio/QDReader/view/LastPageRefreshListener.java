/*
 * Handles a pull-to-refresh on the last page. It resets the page's loaded flags, then requests
 * update info when updateNetworkOk is false and auto-buy info when autoBuyNetworkOk is false. It
 * records the refresh by setting BookLastIsRefreshOrLoadMore to 1.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class LastPageRefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
    final BookLastPageView pageView;

    LastPageRefreshListener(BookLastPageView pageView) {
        this.pageView = pageView;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onRefresh() {
        pageView.resetLoadedFlags();
        if (!pageView.updateNetworkOk)
            pageView.getUpdateInfo();
        if (!pageView.autoBuyNetworkOk)
            pageView.getAutoBuyInfo();
        QDConfig.getInstance().SetSetting("BookLastIsRefreshOrLoadMore", "1");
        // The indicator is cleared right away, not when the requests finish.
        pageView.setRefreshingInternal(false);
    }
}
