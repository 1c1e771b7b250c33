/*
 * Click listener for SplashActivity. When the countdown text is tapped, it cancels the running
 * countdown timer, sets countdown to zero and calls scheduleSplash with that zero count and false.
 */
package com.jaltelio.QDReader;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class SplashClickListener implements View.OnClickListener {

    final SplashActivity activity;

    SplashClickListener(SplashActivity activity) {
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.countdown_text:
                activity.cancelCountdownTimer();
                activity.countdown = 0;
                // countdown is read back right after being set, so scheduleSplash always gets 0
                // here.
                activity.scheduleSplash(activity.countdown, false);
                break;
        }
    }
}
