/*
 * Receives the item list for a banner, copies the first book into it, and then re-evaluates the
 * banner's visibility.
 */
package com.jaltelio.QDReader.view.checkin;

import android.view.View;
import com.jaltelio.QDReader.components.api.ListCallback;
import com.jaltelio.QDReader.components.entity.DailyReadingBook;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.ArrayList;

class CheckInDataListener implements ListCallback {
    final CheckInBannerView banner;

    CheckInDataListener(CheckInBannerView banner2) {
        this.banner = banner2;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSuccess(ArrayList<DailyReadingBook> result) {
        // A null or empty list leaves checkInItem untouched, so any earlier book is still shown.
        if (result != null && result.size() > 0) {
            // This returns before updateVisibility, so the banner stays hidden even if the
            // check-in row would show.
            if (!this.banner.visibleOnData) {
                this.banner.rootView.setVisibility(View.GONE);
                return;
            }
            this.banner.rootView.setVisibility(View.VISIBLE);
            this.banner.readingEntry.setVisibility(View.VISIBLE);
            // Only the first element is used.
            this.banner.checkInItem = result.get(0);
        }
        this.banner.updateVisibility();
    }

    @Override
    public void onError(int code, String msg) {
        // On failure it refreshes the check-in view and recomputes visibility with whatever book
        // is already stored.
        this.banner.checkInView.refresh();
        this.banner.updateVisibility();
    }
}
