/*
 * Broadcast receiver for the discussion screen that routes two actions to the activity. The
 * new-message action goes to onBroadcastReceived, and the MDSHandler send-result action goes to
 * onSendResult. Null intents and all other actions are ignored, and because the checks are
 * exclusive an intent reaches at most one handler.
 */
package com.jaltelio.QDReader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class DiscussAreaMessageReceiver extends BroadcastReceiver {

    final DiscussAreaActivity activity;

    DiscussAreaMessageReceiver(DiscussAreaActivity main) {
        activity = main;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onReceive(Context context, Intent inent) {
        if (null != inent && "com.jaltelio.QDReader.message.NEW".equals(inent.getAction())) {
            activity.onBroadcastReceived(inent);
        } else if (null != inent && "com.jaltelio.QDReader.components.push.MDSHandler.ACTION_SEND_COMOLATE".equals(inent.getAction())) {
            activity.onSendResult(inent);
        }
    }
}
