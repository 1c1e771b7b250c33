/*
 * Cancel handler for the delete-section prompt raised by BookGroupOptionsDialog. It only closes
 * the prompt and leaves the section and the options dialog as they were.
 */
package com.jaltelio.QDReader.view.dialog;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class RemoveCancelListener implements DialogInterface.OnClickListener {
    final BookGroupOptionsDialog optionsDialog;

    RemoveCancelListener(BookGroupOptionsDialog bookGroupOptionsDialog) {
        this.optionsDialog = bookGroupOptionsDialog;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
