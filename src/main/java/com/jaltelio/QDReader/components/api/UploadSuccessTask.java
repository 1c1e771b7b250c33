/*
 * Runs on the upload Handler's thread after a successful JSON upload response. A "result" of 1
 * passes the whole response to onSuccess with a null message; any other value calls onFailure with
 * null.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

class UploadSuccessTask implements Runnable {
    final JSONObject response;
    final ImageUploadTask task;
    /**
     * Holds the "result" value read on the pool thread; it is 0 when the key is absent, which
     * leads to onFailure.
     */
    final int resultCode;

    UploadSuccessTask(ImageUploadTask task, int code, JSONObject response) {
        this.task = task;
        this.resultCode = code;
        this.response = response;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        if (resultCode == 1) {
            if (task.callback != null) {
                task.callback.onSuccess(null, response);
            }
        } else {
            if (task.callback != null) {
                task.callback.onFailure(null);
            }
        }
    }
}
