/*
 * Feeds check-in day data into a BookShelfCheckInView. onComplete hides the view and passes an
 * empty message to the status callback's onFail. onLoaded reports onSuccess, replaces the view's
 * day list with the new items and calls showDays to redraw.
 */
package com.jaltelio.QDReader.view;

import android.view.View;

import com.jaltelio.QDReader.components.api.CheckInDaysCallback;
import com.jaltelio.QDReader.components.entity.item.BookListItem;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.List;

class CheckInDataListener implements CheckInDaysCallback {
    final BookShelfCheckInView checkInView;

    CheckInDataListener(BookShelfCheckInView checkInView) {
        this.checkInView = checkInView;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onComplete() {
        checkInView.setVisibility(View.GONE);
        if (checkInView.statusCallback != null) {
            checkInView.statusCallback.onFail("");
        }
    }

    @Override
    public void onLoaded(List<BookListItem> items, String name, String nestCount) {
        if (checkInView.statusCallback != null)
            checkInView.statusCallback.onSuccess();

        // Clearing before addAll leaves only this load's items in the list, so repeated loads do
        // not stack duplicates.
        if (checkInView.days != null && checkInView.days.size() > 0)
            checkInView.days.clear();

        checkInView.days.addAll(items);
        checkInView.showDays();
    }
}
