/*
 * Closes a DialogBuilder prompt raised from a BookShelfEditDialog when its cancel button is
 * pressed, without touching the edit dialog itself.
 */
package com.jaltelio.QDReader.view.dialog;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.dialog.DialogBuilder;

class CancelClickListener implements DialogInterface.OnClickListener {
    final DialogBuilder dialogBuilder;
    final BookShelfEditDialog editDialog;

    CancelClickListener(BookShelfEditDialog bookShelfEditDialog, DialogBuilder dialogBuilder) {
        this.editDialog = bookShelfEditDialog;
        this.dialogBuilder = dialogBuilder;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        // The null and isShowing checks turn the click into a no-op when the prompt was never
        // built or is already gone.
        if (this.dialogBuilder != null && this.dialogBuilder.isShowing()) {
            this.dialogBuilder.dismiss();
        }
    }
}
