/*
 * Reacts to the auto-buy toggle on the last page. A logged-out user is sent to login and the
 * toggle is reversed. Otherwise owner.loadBookDiscount runs with the new state, and page qd_F39 or
 * qd_F40 is reported.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.widget.toggbutton.ToggleListener;

class LastPageAutoBuyToggleListener implements ToggleListener {
    final BookLastPageView owner;
    LastPageAutoBuyToggleListener(BookLastPageView owner) {
        this.owner = owner;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
    @Override
    public void onToggled(boolean on) {
        // The login check runs first, so a logged-out tap never reaches loadBookDiscount. Since on
        // is the new state, setting the opposite undoes the tap.
        if (!owner.hostActivity.checkLoginState()) {
            owner.hostActivity.openLoginActivity();

            if (on) {
                owner.autoBuyToggle.setToggleOff();
            } else {
                owner.autoBuyToggle.setToggleOn();
            }


            return;
        }
        StatEvent event = new StatEvent(20161017, String.valueOf(owner.bookId));


        // The request and the stat event both use the toggled value; the event carries the book id.
        if (on) {
            owner.loadBookDiscount(true);

            StatReporter.reportPage("qd_F39", false, event);
        } else {
            owner.loadBookDiscount(false);

            StatReporter.reportPage("qd_F40", false, event);
        }
    }
}
