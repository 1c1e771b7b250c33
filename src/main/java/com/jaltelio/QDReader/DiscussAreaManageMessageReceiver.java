/*
 * Broadcast receiver for the manage screen. It passes intents carrying the new-message action to
 * handleResultIntent and ignores null intents and every other action. It keeps a reference to the
 * activity for as long as it is registered.
 */
package com.jaltelio.QDReader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class DiscussAreaManageMessageReceiver extends BroadcastReceiver {

    final DiscussAreaManageActivity activity;

    DiscussAreaManageMessageReceiver(DiscussAreaManageActivity main) {
        activity = main;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null != intent && "com.jaltelio.QDReader.message.NEW".equals(intent.getAction())) {
            activity.handleResultIntent(intent);
        }
    }
}
