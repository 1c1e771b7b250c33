/*
 * Reacts to the update toggle on the last page. Without login it opens login and reverses the
 * toggle. With login it calls setUpdate or removeUpdate for the owner's book and reports page
 * qd_F52 or qd_F53.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.widget.toggbutton.ToggleListener;

class UpdateToggleListener implements ToggleListener {
    final BookLastPageView owner;
    UpdateToggleListener(BookLastPageView owner) {
        this.owner = owner;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
    @Override
    public void onToggled(boolean on) {

        // on holds the new state, so the opposite call puts the toggle back where it was before
        // the tap.
        if (!owner.hostActivity.checkLoginState()) {
            owner.hostActivity.openLoginActivity();
            if (on) {
                owner.updateToggle.setToggleOff();
            } else {
                owner.updateToggle.setToggleOn();
            }
            return;
        }

        // The stat event is built only for logged-in taps, so redirects to login are never
        // reported.
        StatEvent event = new StatEvent(20161017, String.valueOf(owner.bookId));

        if (on) {
            owner.setUpdate(owner.bookId);

            // 打开追更新
            StatReporter.reportPage("qd_F52", false, event);
        } else {
            owner.removeUpdate(owner.bookId);

            StatReporter.reportPage("qd_F53", false, event);
        }
    }
}
