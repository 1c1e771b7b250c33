/*
 * Broadcasts the task's current progress, then reposts the task's progressRunnable on its handler
 * one second later. Once started, it repeats every second until the handler's callbacks are
 * removed.
 */
package com.jaltelio.QDReader.components.book;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ProgressTicker implements Runnable {
    final BookDownloadTask task;

    ProgressTicker(BookDownloadTask task) {
        this.task = task;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        task.sendProgressBroadcast();
        task.handler.postDelayed(task.progressRunnable, 1000L);
    }
}
