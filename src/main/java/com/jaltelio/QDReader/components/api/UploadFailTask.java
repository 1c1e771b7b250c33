/*
 * Runs on the upload Handler's thread to report a failed image upload with the ErrorCode message
 * for -10008, and skips a null callback.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class UploadFailTask implements Runnable {
    final ImageUploadTask task;

    UploadFailTask(ImageUploadTask task) {
        this.task = task;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        if (task.callback != null) {
            task.callback.onFailure(ErrorCode.getResultMessage(-10008));
        }
    }
}
