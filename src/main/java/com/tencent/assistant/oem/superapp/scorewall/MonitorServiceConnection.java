package com.tencent.assistant.oem.superapp.scorewall;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Hands the bound AppMonitorService to AppMonitorManager, and takes it back when it goes.
 */
final class MonitorServiceConnection implements ServiceConnection {
    private final AppMonitorManager manager;

    MonitorServiceConnection(AppMonitorManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        manager.mMonitorService = ((AppMonitorService.MonitorBinder) service).getService();
        manager.mIsBound = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        manager.mMonitorService = null;
        manager.mIsBound = false;
    }
}
