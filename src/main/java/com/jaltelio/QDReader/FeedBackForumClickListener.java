/*
 * Click handler for SubmitFeedBackForumActivity that finishes the activity when the clicked view
 * has one particular id. Clicks on views with any other id do nothing. The same id closes the
 * screens in the other feedback and record listeners.
 */
package com.jaltelio.QDReader;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class FeedBackForumClickListener implements View.OnClickListener
{
    final SubmitFeedBackForumActivity activity;
    
    FeedBackForumClickListener(final SubmitFeedBackForumActivity activity) {
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
    
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case 2131361834: {
                this.activity.finish();
                break;
            }
        }
    }
}
