/*
 * Broadcast receiver that reacts only to the new-message action. It runs a LoadOlderMsgTask, which
 * appends messages after the last one held; other actions are ignored.
 */
package com.jaltelio.QDReader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class MsgNewReceiver extends BroadcastReceiver {
    final MsgActivity activity;

    MsgNewReceiver(MsgActivity paramMsgActivity) {
        this.activity = paramMsgActivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public void onReceive(Context paramContext, Intent paramIntent) {
        // The constant comes first in equals, so a null action is simply not matched.
        if ("com.jaltelio.QDReader.message.NEW".equals(paramIntent.getAction()))
            new LoadOlderMsgTask(this.activity).execute(new Integer[]{Integer.valueOf(1)});
    }
}
