/*
 * Runnable that sets the ShowBookActivity's readStarted flag back to false when it runs and
 * changes nothing else.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ResetFlagRunnable implements Runnable {

    final ShowBookActivity activity;

    ResetFlagRunnable(ShowBookActivity activity) {
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        activity.readStarted = false;
    }
}
