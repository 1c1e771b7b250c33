/*
 * Runs when the submit button's success animation ends after the server accepted a feedback post.
 * It reaches the activity through the FeedBackSubmitCallback that created it.
 */
package com.jaltelio.QDReader;

import android.content.Intent;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.loadbutton.LoadButtonListener;

class FeedBackResetAction implements LoadButtonListener
{
    final FeedBackSubmitCallback callback;
    
    FeedBackResetAction(final FeedBackSubmitCallback callback) {
        this.callback = callback;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
    
    @Override
    public void onAnimationEnd() {
        // Both fields are cleared before the record screen opens, so coming back shows an empty
        // form ready for a new entry.
        this.callback.activity.contentEdit.setText("");
        this.callback.activity.contactEdit.setText("");
        final Intent intent = new Intent(this.callback.activity, SubmitFeedBackRecordActivity.class);
        this.callback.activity.startActivity(intent);
    }
}
