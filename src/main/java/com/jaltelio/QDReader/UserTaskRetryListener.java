/*
 * SwipeRefreshLayout listener for UserTaskActivity that checks connectivity before acting. With a
 * network, it calls setStatusBarTranslucent(true) on the activity. Without one, it shows the
 * message ErrorCode gives for -10004 as the list's loading error.
 */
package com.jaltelio.QDReader;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.NetworkUtil;

class UserTaskRetryListener implements OnRefreshListener
{
    final UserTaskActivity activity;
    
    UserTaskRetryListener(final UserTaskActivity activity) {
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
    
    @Override
    public void onRefresh() {
        if (NetworkUtil.isNetworkAvailable(this.activity)) {
            this.activity.setStatusBarTranslucent(true);
        }
        else if (this.activity.refreshRecyclerView != null) {
            this.activity.refreshRecyclerView.setLoadingError(ErrorCode.getResultMessage(-10004));
        }
    }
}
