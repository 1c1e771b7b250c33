/*
 * Flips the edit dialog's deleteLocalFiles flag on each click and animates its check box to match.
 */
package com.jaltelio.QDReader.view.dialog;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class CheckToggleClickListener implements View.OnClickListener {
    final BookShelfEditDialog editDialog;

    CheckToggleClickListener(BookShelfEditDialog bookShelfEditDialog) {
        this.editDialog = bookShelfEditDialog;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The flag is flipped first and the check box is then set from it, so after each click the
        // box shows the flag's new value.
        this.editDialog.deleteLocalFiles = !this.editDialog.deleteLocalFiles;
        this.editDialog.checkBox.setCheckAnimation(this.editDialog.deleteLocalFiles);
    }
}
