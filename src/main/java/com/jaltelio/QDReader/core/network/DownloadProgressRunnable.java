package com.jaltelio.QDReader.core.network;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Reports the download progress to the callback and posts itself again every 500 ms, until
 * FileDownloadTask removes it when the download ends.
 */
final class DownloadProgressRunnable implements Runnable {
    final FileDownloadTask task;
    volatile long totalLength;
    volatile long downloadedLength;

    DownloadProgressRunnable(FileDownloadTask task) {
        this.task = task;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        QDHttpCallback callback = task.callback;
        if (callback != null) {
            callback.onLoading(totalLength, downloadedLength);
        }
        HttpRequestManager.mainHandler.postDelayed(this, 500);
    }
}
