/*
 * Share completion callback for ShareActivity. On success it posts a share task for the item and
 * finishes with an empty message; on failure it finishes with the data string the share returned.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.components.entity.ShareItem;
import com.jaltelio.QDReader.components.share.ShareBase;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ShareCompleteCallback implements ShareBase.ShareCallBack {

    final ShareActivity activity;

    ShareCompleteCallback(ShareActivity activity) {
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onComplete(boolean result, String data, ShareItem shareItem) {
        if (result) {
            // The share task is posted before the activity finishes.
            activity.postShareTask(shareItem);
            activity.finishWithMessage("");
        } else {
            activity.finishWithMessage(data);
        }
    }
}
