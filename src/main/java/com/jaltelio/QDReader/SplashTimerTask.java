/*
 * TimerTask that, on every run, builds a message with what = 1 and passes it to the
 * SplashActivity's activityDelegate. The timer thread does nothing else, and the delegate decides
 * what the message triggers.
 */
package com.jaltelio.QDReader;

import android.os.Message;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.TimerTask;

class SplashTimerTask extends TimerTask
{
    final SplashActivity activity;
    
    SplashTimerTask(final SplashActivity splashActivity) {
        super();
        this.activity = splashActivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
    
    @Override
    public void run() {
        final Message message = new Message();
        message.what = 1;
        this.activity.activityDelegate.sendMessage(message);
    }
}
