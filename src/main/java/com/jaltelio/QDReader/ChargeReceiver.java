package com.jaltelio.QDReader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Listens while the check-in page is in the background: a charge made meanwhile reloads the page
 * when the browser returns.
 */
class ChargeReceiver extends BroadcastReceiver {
    final BrowserActivity activity;

    ChargeReceiver(BrowserActivity activity) {
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.intent.action.CHARGE_ACTION".equals(intent.getAction())) {
            activity.needReload = true;
        }
    }
}
