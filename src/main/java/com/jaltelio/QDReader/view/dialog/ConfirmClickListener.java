/*
 * Handles the confirm button of a prompt raised from a BookShelfEditDialog: it removes the book
 * through the edit dialog and then closes the prompt.
 */
package com.jaltelio.QDReader.view.dialog;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.dialog.DialogBuilder;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final DialogBuilder dialogBuilder;
    final BookShelfEditDialog editDialog;

    ConfirmClickListener(BookShelfEditDialog bookShelfEditDialog, DialogBuilder dialogBuilder) {
        this.editDialog = bookShelfEditDialog;
        this.dialogBuilder = dialogBuilder;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        // removeBook runs first and whether or not the prompt is still showing. The null and
        // isShowing guard protects only the dismiss call.
        this.editDialog.removeBook();
        if (this.dialogBuilder != null && this.dialogBuilder.isShowing()) {
            this.dialogBuilder.dismiss();
        }
    }
}
