/*
 * Posted by LoadChaptersTask once it has rebuilt the chapter data, so the owning dialog's
 * requestData(true) runs on the handler's thread.
 */
package com.jaltelio.QDReader.view.dialog;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * 刷新线程
 */
class RefreshRunnable implements Runnable {
    final LoadChaptersTask task;
    RefreshRunnable(LoadChaptersTask loadTask) {
        task = loadTask;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        task.owner.requestData(true);
    }
}
