package com.jaltelio.QDReader.core.network;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * A download cancelled with setCancelled (-10013) ends in onStop, any other failure in onError.
 */
final class DownloadFinishRunnable implements Runnable {
    final FileDownloadTask task;
    final QDHttpResp resp;

    DownloadFinishRunnable(FileDownloadTask task, QDHttpResp resp) {
        this.task = task;
        this.resp = resp;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        QDHttpCallback callback = task.callback;
        if (callback == null) {
            return;
        }
        if (resp.isSuccess()) {
            callback.onSuccess(resp);
        } else if (resp.getCode() == -10013) {
            callback.onStop();
        } else {
            callback.onError(resp);
        }
    }
}
