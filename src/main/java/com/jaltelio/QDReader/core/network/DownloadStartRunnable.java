package com.jaltelio.QDReader.core.network;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

final class DownloadStartRunnable implements Runnable {
    final FileDownloadTask task;

    DownloadStartRunnable(FileDownloadTask task) {
        this.task = task;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        QDHttpCallback callback = task.callback;
        if (callback != null) {
            callback.onStart();
        }
    }
}
