/*
 * Reacts to the user switching the auto-buy toggle in a BookShelfEditDialog. It first reports the
 * change. It then checks, in order, for a logged-in user, network access and a book not marked
 * offline. The first failing check undoes the switch or refreshes, and stops there. Only when all
 * checks pass is the toggle set to the new state and the change passed to toggleAutoBuy.
 */
package com.jaltelio.QDReader.view.dialog;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.NetworkUtil;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.widget.QDToast;
import com.jaltelio.QDReader.widget.toggbutton.ToggleListener;

class ToggleChangeListener implements ToggleListener {
    final BookShelfEditDialog editDialog;

    ToggleChangeListener(BookShelfEditDialog bookShelfEditDialog) {
        this.editDialog = bookShelfEditDialog;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override // com.jaltelio.QDReader.widget.toggbutton.ToggleListener
    public void onToggled(boolean isOn) {
        // The stat event carries the bookId, or an empty string when bookInfo is not loaded yet.
        StatReporter.reportPage(isOn ? "qd_A28" : "qd_A29", false, new StatEvent(20161017, this.editDialog.bookInfo != null ? String.valueOf(this.editDialog.bookInfo.bookId) : ""));
        // Without a login, the login screen opens and the toggle is set opposite to isOn to undo
        // the user's switch, then the dialog refreshes.
        if (!this.editDialog.activity.checkLoginState()) {
            this.editDialog.activity.openLoginActivity();
            if (isOn) {
                this.editDialog.autoBuyToggle.setToggleOff();
            } else {
                this.editDialog.autoBuyToggle.setToggleOn();
            }
            this.editDialog.refresh();
        } else if (!NetworkUtil.isNetworkAvailable(this.editDialog.activity)) {
            QDToast.Show(this.editDialog.activity, ErrorCode.getResultMessage(-10004), false);
            if (this.editDialog.autoBuyToggle.isToggleOn()) {
                this.editDialog.autoBuyToggle.setToggleOff();
            } else {
                this.editDialog.autoBuyToggle.setToggleOn();
            }
        } else if (this.editDialog.bookInfo.isOfflineBook()) {
            // An offline book gets a notice and a refresh, and no toggleAutoBuy call is made.
            QDToast.Show(this.editDialog.activity, this.editDialog.activity.getString(R.string.yuchuan_nonotice), false);
            this.editDialog.refresh();
        } else if (isOn) {
            this.editDialog.autoBuyToggle.setToggleOn();
            this.editDialog.toggleAutoBuy(false);
        } else {
            this.editDialog.autoBuyToggle.setToggleOff();
            this.editDialog.toggleAutoBuy(true);
        }
    }
}
