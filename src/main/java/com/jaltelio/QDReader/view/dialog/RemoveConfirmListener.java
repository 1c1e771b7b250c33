/*
 * Confirm handler for the delete-section prompt of BookGroupOptionsDialog. It asks that dialog to
 * delete its section, reports an event and closes the prompt.
 */
package com.jaltelio.QDReader.view.dialog;

import android.content.DialogInterface;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class RemoveConfirmListener implements DialogInterface.OnClickListener {
    final BookGroupOptionsDialog optionsDialog;

    RemoveConfirmListener(BookGroupOptionsDialog bookGroupOptionsDialog) {
        this.optionsDialog = bookGroupOptionsDialog;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        // deleteGroup may change nothing when the deletion is not recorded, yet the event is still
        // reported and the prompt still closed. The context cast needs a BaseActivity, or it
        // throws ClassCastException.
        this.optionsDialog.deleteGroup();
        ((BaseActivity) this.optionsDialog.context).reportEvent("qd_A42", false);
        dialogInterface.dismiss();
    }
}
