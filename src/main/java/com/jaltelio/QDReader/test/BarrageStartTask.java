package com.jaltelio.QDReader.test;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Starts the test barrage scrolling once the view has been laid out.
 */
class BarrageStartTask implements Runnable {
    final BarrageViewTest activity;

    BarrageStartTask(BarrageViewTest activity) {
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        activity.barrageView.startScroll();
    }
}
