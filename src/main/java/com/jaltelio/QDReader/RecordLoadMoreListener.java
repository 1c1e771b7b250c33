/*
 * Support-library SwipeRefreshLayout listener for SubmitFeedBackRecordActivity. On each refresh it
 * clears the recycler view's load-more-complete flag, so more pages can be requested again, and
 * then calls setStatusBarTranslucent(false) on the activity.
 */
package com.jaltelio.QDReader;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class RecordLoadMoreListener implements OnRefreshListener
{
    final SubmitFeedBackRecordActivity activity;
    
    RecordLoadMoreListener(final SubmitFeedBackRecordActivity activity) {
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
    
    @Override
    public void onRefresh() {
        this.activity.recyclerView.setLoadMoreComplete(false);
        this.activity.setStatusBarTranslucent(false);
    }
}
