/*
 * Menu listener for ShowBookActivity. For each known item it reports a page statistic tagged with
 * the book id, then runs that item's action: a book info or error dialog, going back to main, or
 * toggling night mode.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.view.OnMenuItemSelectedListener;

class ShowBookMenuListener implements OnMenuItemSelectedListener {

    final ShowBookActivity activity;

    ShowBookMenuListener(ShowBookActivity activity) {
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onItemSelected(int id) {
        // One StatEvent is built on every selection, carrying the book id as text, even for ids
        // that match no case.
        StatEvent statEvent = new StatEvent(20161017, String.valueOf(activity.bookId));
        // Ids other than 0, 1 and 2 report nothing and do nothing.
        switch (id) {
            case 0:
                StatReporter.reportPage("qd_E05", false, statEvent);
                // Item 0 reports qd_E05, then shows the error dialog for a limited book and the
                // book info dialog otherwise.
                if (activity.isLimitedBook()) {
                    activity.showErrorDialog();
                } else {
                    activity.showBookInfoDialog();
                }
                break;
            case 1:
                StatReporter.reportPage("qd_E06", false, statEvent);
                activity.backToMain();
                break;
            case 2:
                StatReporter.reportPage("qd_E07", false, statEvent);
                activity.toggleNightMode();
                break;
        }
    }
}
