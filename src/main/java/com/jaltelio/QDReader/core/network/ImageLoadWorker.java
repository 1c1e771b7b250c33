package com.jaltelio.QDReader.core.network;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Loads the image on a pool thread, then hands the result to the callback on the main thread.
 */
final class ImageLoadWorker implements Runnable {
    final ImageLoadTask task;

    ImageLoadWorker(ImageLoadTask task) {
        this.task = task;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        final QDHttpResp resp = task.execute();
        QDHttpCallback callback = task.callback;
        if (callback == null) {
            return;
        }
        if (resp.isSuccess()) {
            callback.beforeSuccess(resp);
        }
        HttpRequestManager.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                QDHttpCallback callback = task.callback;
                if (callback != null) {
                    if (resp.isSuccess()) {
                        callback.onSuccess(resp);
                    } else {
                        callback.onError(resp);
                    }
                }
            }
        });
    }
}
