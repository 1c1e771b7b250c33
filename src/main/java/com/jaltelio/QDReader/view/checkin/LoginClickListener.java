/*
 * Handles the login prompt by asking the hosting activity to open its login screen, then reporting
 * a stat event.
 */
package com.jaltelio.QDReader.view.checkin;

import android.view.View;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatReporter;

class LoginClickListener implements View.OnClickListener {
    final CheckInBannerView banner;

    LoginClickListener(CheckInBannerView banner2) {
        this.banner = banner2;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View view) {
        ((BaseActivity) this.banner.context).openLoginActivity();
        StatReporter.reportPage("qd_A54_login", false);
    }
}
