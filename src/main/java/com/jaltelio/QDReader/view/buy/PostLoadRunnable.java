package com.jaltelio.QDReader.view.buy;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Runs on uiHandler after LoadChaptersRunnable has rebuilt the lists.
 */
class PostLoadRunnable implements Runnable {
    final LoadChaptersRunnable loader;

    PostLoadRunnable(LoadChaptersRunnable loadChaptersRunnable) {
        this.loader = loadChaptersRunnable;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        // The list view is refreshed before the prices are fetched, with the list shown.
        this.loader.fragment.refreshChapterList();
        this.loader.fragment.loadBuyInfo(true);
    }
}
