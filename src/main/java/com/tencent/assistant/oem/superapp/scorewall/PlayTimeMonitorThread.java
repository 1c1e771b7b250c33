package com.tencent.assistant.oem.superapp.scorewall;

import android.content.Context;

/**
 * Checks once a second which app is in front and credits the play time of its task.
 */
final class PlayTimeMonitorThread extends MonitorThread {
    private final AppMonitorManager manager;
    private final Context context;

    PlayTimeMonitorThread(AppMonitorManager manager, Context context) {
        super("AppMonitor", 1000L);
        this.manager = manager;
        this.context = context;
    }

    @Override
    protected void tick() {
        manager.appMonitorStart(context);
    }
}
