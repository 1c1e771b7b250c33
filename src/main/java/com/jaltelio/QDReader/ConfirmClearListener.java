/*
 * Dialog button handler that, on confirmation, starts a MsgListLoadTask for the list activity with
 * loadMore set and argument 2, then closes the dialog.
 */
package com.jaltelio.QDReader;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ConfirmClearListener implements DialogInterface.OnClickListener {
    final MsgListActivity activity;

    ConfirmClearListener(MsgListActivity paramMsgListActivity) {
        this.activity = paramMsgListActivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public void onClick(DialogInterface dialogInterface,
                        int which) {
        MsgListLoadTask localMsgListLoadTask = new MsgListLoadTask(
                this.activity);
        // Set before execute, so the value is already in place when the task's background work
        // starts.
        localMsgListLoadTask.loadMore = true;
        localMsgListLoadTask.execute(new Integer[]{Integer.valueOf(2)});
        dialogInterface.dismiss();
    }
}
