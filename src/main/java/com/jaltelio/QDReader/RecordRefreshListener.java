/*
 * Implements the app's own OnRefreshListener for SubmitFeedBackRecordActivity and forwards every
 * refresh event straight to the activity's loadNextPage.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.OnRefreshListener;

class RecordRefreshListener implements OnRefreshListener
{
    final SubmitFeedBackRecordActivity activity;
    
    RecordRefreshListener(final SubmitFeedBackRecordActivity activity) {
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
    
    @Override
    public void onRefresh() {
        this.activity.loadNextPage();
    }
}
