package com.tencent.assistant.oem.superapp.scorewall;

import android.content.Context;
import android.widget.Toast;

/**
 * Tells the user, after leaving a task's app too early, how much longer to play it ("app name:
 * still N minutes ...").
 */
final class RemainTimeToastRunnable implements Runnable {
    private final Context context;
    private final String text;
    private final String appName;

    RemainTimeToastRunnable(AppMonitorManager manager, Context context, String text, String appName) {
        this.context = context;
        this.text = text;
        this.appName = appName;
    }

    @Override
    public void run() {
        if (text != null && text.length() > 0) {
            Toast.makeText(context, appName + text, Toast.LENGTH_LONG).show();
        }
    }
}
