package com.jaltelio.QDReader.core.network;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

final class ApiRequestStartRunnable implements Runnable {
    final ApiRequestTask task;

    ApiRequestStartRunnable(ApiRequestTask task) {
        this.task = task;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        // The callback is read here, on the main thread, so a task cancelled meanwhile stays
        // silent.
        QDHttpCallback callback = task.callback;
        if (callback != null) {
            callback.onStart();
        }
    }
}
