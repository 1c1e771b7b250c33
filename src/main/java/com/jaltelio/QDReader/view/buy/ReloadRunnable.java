/*
 * Runnable that only calls buySelected on its BuyChapterLayout, so a purchase of the current
 * selection can be started from a posted or delayed task.
 */
package com.jaltelio.QDReader.view.buy;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ReloadRunnable implements Runnable {
    final BuyChapterLayout fragment;

    ReloadRunnable(BuyChapterLayout buyChapterLayout) {
        this.fragment = buyChapterLayout;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        this.fragment.buySelected();
    }
}
