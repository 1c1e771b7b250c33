/*
 * Dialog button handler that only closes the dialog it belongs to and leaves the list activity
 * untouched; the null check turns a click without a dialog into a no-op.
 */
package com.jaltelio.QDReader;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final MsgListActivity activity;

    CancelDialogListener(MsgListActivity paramMsgListActivity) {
        this.activity = paramMsgListActivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public void onClick(DialogInterface dialogInterface,
                        int which) {
        if (dialogInterface != null)
            dialogInterface.dismiss();
    }
}
