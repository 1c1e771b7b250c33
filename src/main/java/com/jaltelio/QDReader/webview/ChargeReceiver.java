package com.jaltelio.QDReader.webview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Registered while the browser is in the background in receiver mode: a charge made meanwhile
 * makes the page reload when the browser returns.
 */
class ChargeReceiver extends BroadcastReceiver {
    final QDBrowserActivity activity;

    ChargeReceiver(QDBrowserActivity activity) {
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.intent.action.CHARGE_ACTION".equals(intent.getAction())) {
            activity.pendingReload = true;
        }
    }
}
