/*
 * Routes clicks on feedback-screen views to the owning SubmitFeedBackActivity, choosing the action
 * by view id. One id submits the feedback, one finishes the activity, and one opens
 * SubmitFeedBackRecordActivity. Any other id is ignored because the switch has no default.
 */
package com.jaltelio.QDReader;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class FeedBackClickListener implements View.OnClickListener
{
    final SubmitFeedBackActivity activity;
    
    FeedBackClickListener(final SubmitFeedBackActivity activity) {
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
    
    @Override
    public void onClick(final View view) {
        // Only the id is examined, so one listener instance can serve every view it is attached
        // to.
        switch (view.getId()) {
            case 2131362721: {
                this.activity.submitFeedback();
                break;
            }
            case 2131361834: {
                this.activity.finish();
                break;
            }
            case 2131363473: {
                // The explicit intent uses the activity as its context, so the record screen is
                // started on top of this one.
                final Intent intent = new Intent();
                intent.setClass(this.activity, SubmitFeedBackRecordActivity.class);
                this.activity.startActivity(intent);
                break;
            }
        }
    }
}
