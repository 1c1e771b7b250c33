/*
 * Delivers the {code, newBookCount} pair from performSync to the sync listener on the handler's
 * thread. The listener is read without a null check because SyncRunnable posts this only when a
 * listener exists.
 */
package com.jaltelio.QDReader.components.book;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class SyncResultPoster implements Runnable {
    final SyncRunnable parent;
    final int[] results;

    SyncResultPoster(SyncRunnable parent, int[] results) {
        this.parent = parent;
        this.results = results;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        parent.listener.onSyncFinished(results[0], results[1]);
    }
}
