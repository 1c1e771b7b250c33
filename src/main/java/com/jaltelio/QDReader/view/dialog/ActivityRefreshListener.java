/*
 * Closes a BookShelfEditDialog and then updates the activity it belongs to, acting as a
 * Refreshable that other components can trigger. Only two host types get a follow-up:
 * MainGroupActivity reloads its bookshelf and BookShelfGroupActivity reapplies its theme. Any
 * other context only sees the dialog closed.
 */
package com.jaltelio.QDReader.view.dialog;

import com.jaltelio.QDReader.BookShelfGroupActivity;
import com.jaltelio.QDReader.MainGroupActivity;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.checkin.Refreshable;

class ActivityRefreshListener implements Refreshable {
    /**
     * The dialog whose context decides which host, if any, gets the follow-up after dismissal.
     */
    final BookShelfEditDialog editDialog;

    ActivityRefreshListener(BookShelfEditDialog bookShelfEditDialog) {
        this.editDialog = bookShelfEditDialog;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override // com.jaltelio.QDReader.view.checkin.Refreshable
    public void refresh() {
        this.editDialog.dismiss();
        if (this.editDialog.context instanceof MainGroupActivity) {
            ((MainGroupActivity) this.editDialog.context).refreshBookShelf();
        } else if (this.editDialog.context instanceof BookShelfGroupActivity) {
            ((BookShelfGroupActivity) this.editDialog.context).applyTheme();
        }
    }
}
