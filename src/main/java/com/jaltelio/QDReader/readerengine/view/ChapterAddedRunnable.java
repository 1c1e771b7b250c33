/*
 * Posted by ChapterRefreshTask when the chapter list gained new chapters; when run, it moves that
 * task's reader to the next chapter.
 */
package com.jaltelio.QDReader.readerengine.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ChapterAddedRunnable implements Runnable {

    final ChapterRefreshTask refreshTask;

    ChapterAddedRunnable(ChapterRefreshTask task){
        this.refreshTask = task;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        refreshTask.readerView.gotoNextChapter();
    }
}
