/*
 * Handles the close button by turning off canShowAd on a MainGroupActivity host, re-running the
 * banner's visibility logic and reporting a stat event.
 */
package com.jaltelio.QDReader.view.checkin;

import android.view.View;

import com.jaltelio.QDReader.MainGroupActivity;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatReporter;

class CloseClickListener implements View.OnClickListener {
    final CheckInBannerView banner;

    CloseClickListener(CheckInBannerView banner2) {
        this.banner = banner2;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View view) {
        if ((this.banner.context instanceof MainGroupActivity)) {
            ((MainGroupActivity) this.banner.context).canShowAd = false;
        }
        // With canShowAd false, a first task whose IsCompleted is 0 now hides the check-in row;
        // the other branches of updateVisibility ignore the flag.
        this.banner.updateVisibility();
        StatReporter.reportPage("qd_A54_close", false);
    }
}
