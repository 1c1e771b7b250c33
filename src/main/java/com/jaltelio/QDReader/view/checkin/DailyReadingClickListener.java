/*
 * Opens DailyReadingActivity when the reading entry is tapped, but only while the check-in row is
 * hidden, and reports a stat that carries the current book's algInfo.
 */
package com.jaltelio.QDReader.view.checkin;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.DailyReadingActivity;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;

class DailyReadingClickListener implements View.OnClickListener {
    final CheckInBannerView banner;

    DailyReadingClickListener(CheckInBannerView banner2) {
        this.banner = banner2;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while the check-in row is visible.
        if (this.banner.checkInLayout.getVisibility() != View.VISIBLE) {
            this.banner.context.startActivity(new Intent(this.banner.context, DailyReadingActivity.class));
            // The activity opens even with no stored book; only the stat report needs checkInItem.
            if (this.banner.checkInItem != null) {
                StatReporter.reportPage("qd_A07", false, new StatEvent(20161024,
                                this.banner.checkInItem.algInfo), new StatEvent(20162009, "recommend"));
            }
        }
    }
}
