/*
 * Runnable that, when run, starts a purchase of the selected chapters by calling
 * buySelectedChapters on the owning ChapterBuyDialog.
 */
package com.jaltelio.QDReader.view.dialog;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ReloadRunnable implements Runnable {
    final ChapterBuyDialog owner;
    ReloadRunnable(ChapterBuyDialog dialog) {
        owner = dialog;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
    @Override
    public void run() {
        owner.buySelectedChapters();
    }
}
