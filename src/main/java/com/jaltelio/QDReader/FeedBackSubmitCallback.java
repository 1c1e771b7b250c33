/*
 * Handles the HTTP result of a feedback submission and drives the activity's submitButton from it.
 * An HTTP error, a null JSON body or an unexpected success value shows a toast and resets the
 * button. A reply with success 1 shows a toast and puts the button into its success state with
 * FeedBackResetAction; success 0 does so with FeedBackRetryAction. Both follow-up actions keep
 * this callback to reach the activity when the animation ends.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.widget.QDToast;

import org.json.JSONObject;

class FeedBackSubmitCallback extends QDHttpCallback
{
    final SubmitFeedBackActivity activity;
    
    FeedBackSubmitCallback(final SubmitFeedBackActivity activity) {
        super();
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
    
    @Override
    public void onError(final QDHttpResp qdHttpResp) {
        super.onError(qdHttpResp);
        // The toast shows the error text carried by the response itself.
        QDToast.Show(this.activity, qdHttpResp.getErrorMessage(), false, DensityUtil.getToastTag(this.activity));
        this.activity.submitButton.reset();
    }
    
    @Override
    public void onSuccess(final QDHttpResp qdHttpResp) {
        super.onSuccess(qdHttpResp);
        try {
            final JSONObject jsonObject = qdHttpResp.getJson();
            // A null JSON object counts as a failure and shows a fixed resource string instead of
            // any server text.
            if (jsonObject == null) {
                this.activity.submitButton.reset();
                QDToast.Show(this.activity, this.activity.getString(2131165842), 1, DensityUtil.getToastTag(this.activity));
            }
            else if (jsonObject != null && jsonObject.getInt("success") == 1) {
                QDToast.Show(this.activity, this.activity.getString(2131166366) + "", true, DensityUtil.getToastTag(this.activity));
                this.activity.submitButton.setButtonSuccess(new FeedBackResetAction(this));
            }
            else if (jsonObject != null && jsonObject.getInt("success") == 0) {
                this.activity.submitButton.setButtonSuccess(new FeedBackRetryAction(this));
            }
            else {
                this.activity.submitButton.reset();
                QDToast.Show(this.activity, jsonObject.getString("result"), 1, DensityUtil.getToastTag(this.activity));
            }
        }
        catch (Exception ex) {
            QDLog.exception(ex);
            this.activity.submitButton.reset();
        }
    }
}
