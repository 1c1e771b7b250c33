/*
 * Reloads the current chapter by calling ReaderPageView.loadChapter each time it runs, so posting
 * it schedules a reload on whichever handler runs it.
 */
package com.jaltelio.QDReader.readerengine.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ReloadRunnable implements Runnable {

    final ReaderPageView readerView;

    ReloadRunnable(ReaderPageView view){
        this.readerView = view;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run(){
        readerView.loadChapter();
    }
}
