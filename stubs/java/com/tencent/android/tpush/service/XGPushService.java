package com.tencent.android.tpush.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the Xinge push SDK's background service (com.tencent.android.tpush.service), which
 * no registry serves. With no push server there is no connection to keep: it starts and does
 * nothing further.
 */
public class XGPushService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
