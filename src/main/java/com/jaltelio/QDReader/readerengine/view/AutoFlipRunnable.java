/*
 * Background loop for auto scrolling that runs while the engine's autoScrolling flag is true. Each
 * pass sleeps for the user's auto-scroll interval and then sends message 2 to the engine's
 * uiHandler, so the view work happens on that handler's thread; clearing the flag ends the loop
 * after the current sleep.
 */
package com.jaltelio.QDReader.readerengine.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

class AutoFlipRunnable implements Runnable {

    final ReaderPageView engine;

    AutoFlipRunnable(ReaderPageView pageView){
        engine = pageView;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        while (engine.autoScrolling) {
            try {
                Thread.sleep(engine.userSetting.getAutoScroll());
            } catch (InterruptedException e) {
                QDLog.exception(e);
            }
            engine.uiHandler.sendEmptyMessage(2);
        }
    }

}
