/*
 * Runnable that calls initViews on the activity's discussView. The field is read when run
 * executes, so it acts on whichever page is current at that moment.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class DiscussAreaRefreshRunnable implements Runnable {

    final DiscussAreaActivity activity;

    DiscussAreaRefreshRunnable(DiscussAreaActivity main) {
        activity = main;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        activity.discussView.initViews();
    }
}
