/*
 * Answers a swipe-to-refresh on the history list without loading anything. It warns when the
 * device is offline, then ends the refresh indicator and reapplies the theme.
 */
package com.jaltelio.QDReader;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.NetworkUtil;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.widget.QDToast;

class BrowserHistoryRefreshListener
    implements OnRefreshListener
{
    final BrowserHistoryActivity activity;

    BrowserHistoryRefreshListener(BrowserHistoryActivity browserhistoryactivity)
    {
        activity = browserhistoryactivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    public void onRefresh()
    {
        // Treats the device as offline only when isNetworkAvailable and isNetworkConnected both
        // return false; the toast shows the message for code -10004.
        if (!NetworkUtil.isNetworkAvailable(activity) && !NetworkUtil.isNetworkConnected(activity))
            QDToast.Show(activity, ErrorCode.getResultMessage(-10004), false, DensityUtil.getToastOffset(activity));
        // Clears the spinner at once, because this method starts no work that could clear it
        // later.
        activity.historyList.setRefreshing(false);
        activity.applyTheme();
    }
}
