/*
 * Dialog button handler bound to one list position: on click it looks up the message at that
 * position in activity.messages, passes its senderId to activity.refresh, then closes the dialog.
 */
package com.jaltelio.QDReader;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final MsgListActivity activity;
    final int position;

    /**
     * position is captured at creation, so it must still index activity.messages when the button
     * is pressed.
     */
    ConfirmDeleteListener(MsgListActivity paramMsgListActivity, int position) {
        this.activity = paramMsgListActivity;
        this.position = position;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        activity.refresh(activity.messages
                .get(position).senderId);
        dialogInterface.dismiss();
    }
}
