/*
 * Dialog button handler that only closes the dialog it is attached to and leaves the list activity
 * untouched; a null dialog makes the click a no-op.
 */
package com.jaltelio.QDReader;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class MsgListDismissDialogListener implements DialogInterface.OnClickListener {
    final MsgListActivity activity;

    MsgListDismissDialogListener(MsgListActivity paramMsgListActivity) {
        this.activity = paramMsgListActivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public void onClick(DialogInterface pDialog, int which) {
        if (pDialog != null)
            pDialog.dismiss();
    }
}
