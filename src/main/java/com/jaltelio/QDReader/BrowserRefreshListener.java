/*
 * Reloads the browser's WebView when the refresh listener fires, and marks the list as refreshing
 * first.
 */
package com.jaltelio.QDReader;

import android.view.View;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.service.RefreshListener;

class BrowserRefreshListener
    implements RefreshListener
{
    final BrowserActivity activity;

    BrowserRefreshListener(BrowserActivity browseractivity)
    {
        activity = browseractivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    public void onRefresh()
    {
        // Skips the reload if either view is missing, a load is already running or the list is not
        // VISIBLE, so repeated triggers do not stack reloads.
        if (activity.mRecyclerView != null && activity.webView != null && !activity.mRecyclerView.getIsLoading() && activity.mRecyclerView.getVisibility() == View.VISIBLE)
        {
            activity.mRecyclerView.setRefreshing(true);
            activity.webView.reload();
        }
    }
}
