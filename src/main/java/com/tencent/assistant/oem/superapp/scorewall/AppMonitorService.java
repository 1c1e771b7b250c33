package com.tencent.assistant.oem.superapp.scorewall;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Keeps the app alive in the foreground (with its notification) while a score-wall task's app is
 * being played; AppMonitorManager binds to it.
 */
public class AppMonitorService extends Service {
    private final IBinder binder = new MonitorBinder();

    /** What a bound client gets: the service itself. */
    public final class MonitorBinder extends Binder {
        public AppMonitorService getService() {
            return AppMonitorService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
