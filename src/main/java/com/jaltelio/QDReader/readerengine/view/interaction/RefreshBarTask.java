/*
 * Posted by LoadInteractionTask to the UI thread after the cached data is applied, it redraws the
 * bar from that data unless setInteractionData has already drawn fresh data.
 */
package com.jaltelio.QDReader.readerengine.view.interaction;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class RefreshBarTask implements Runnable {

    final LoadInteractionTask task;

    RefreshBarTask(LoadInteractionTask task) {
        this.task = task;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        if (!task.view.dataLoaded) {
            task.view.refreshData();
        }
    }
}
