/*
 * Hides the bookshelf check-in view when a check-in result callback reports true. A false result
 * leaves the visibility as it was, so the view stays on screen.
 */
package com.jaltelio.QDReader.view;

import android.view.View;

import com.jaltelio.QDReader.components.api.CheckInResultCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class CheckInVisibilityListener implements CheckInResultCallback {
    final BookShelfCheckInView checkInView;

    CheckInVisibilityListener(BookShelfCheckInView checkInView) {
        this.checkInView = checkInView;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
    @Override
    public void onResult(boolean result) {
        if (result) {
            checkInView.setVisibility(View.GONE);
        }
    }
}
