/*
 * Runnable that moves the SplashActivity on by calling goToNextScreen when it runs; it holds no
 * other state.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class SplashStartRunnable implements Runnable {

    final SplashActivity activity;

    SplashStartRunnable(SplashActivity activity) {
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        activity.goToNextScreen();
    }
}
