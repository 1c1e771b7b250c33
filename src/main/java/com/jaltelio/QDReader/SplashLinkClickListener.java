/*
 * Handles a click on the splash screen's link. It opens actionUrl in whatever app handles
 * ACTION_VIEW, cancels the countdown and moves the splash on to the next screen. A null or empty
 * actionUrl makes the click do nothing.
 */
package com.jaltelio.QDReader;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatEvent;

class SplashLinkClickListener implements View.OnClickListener
{
    final SplashActivity activity;
    
    SplashLinkClickListener(final SplashActivity activity) {
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
    
    @Override
    public void onClick(final View view) {
        if (this.activity.actionUrl == null || this.activity.actionUrl.length() == 0) {
            return;
        }
        // hasShown is set before anything else so that SplashInitTask will not navigate again once
        // its delay ends.
        this.activity.hasShown = true;
        final Uri data = Uri.parse(this.activity.actionUrl);
        // startActivity throws ActivityNotFoundException if no installed app can handle the URI.
        this.activity.startActivity(new Intent("android.intent.action.VIEW", data));
        this.activity.cancelCountdownTimer();
        this.activity.goToNextScreen();
        new StatEvent(20161022, this.activity.actionUrl);
        this.activity.openUrlWithStats("", false, false, new StatEvent[0]);
    }
}
