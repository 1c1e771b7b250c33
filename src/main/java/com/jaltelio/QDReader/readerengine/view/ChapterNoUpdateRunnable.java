/*
 * Posted by ChapterRefreshTask when no new chapter was found, or when the update returned anything
 * other than 0 or -20020; when run, it shows the last page of the task's reader.
 */
package com.jaltelio.QDReader.readerengine.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ChapterNoUpdateRunnable implements Runnable {

    final ChapterRefreshTask refreshTask;

    ChapterNoUpdateRunnable(ChapterRefreshTask task){
        this.refreshTask = task;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        refreshTask.readerView.showLastPage();
    }
}
