package com.tencent.assistant.manager;

import android.app.ActivityManager;
import android.content.Context;

import com.tencent.assistant.model.ProcessInfo;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The processes running on the device, as far as the platform lets the app see them.
 */
public final class ProcessManager {
    private static ProcessManager instance;

    private ProcessManager() {
    }

    public static synchronized ProcessManager getInstance(Context context) {
        if (instance == null) {
            instance = new ProcessManager();
        }
        return instance;
    }

    /**
     * The running processes, the app's own among them (AppMonitorManager takes the first when no
     * task app runs); with foregroundFirst, the foreground ones first.
     */
    public Set<ProcessInfo> getRunningAppProcessInfo(Context context, boolean foregroundFirst) {
        Set<ProcessInfo> foreground = new LinkedHashSet<>();
        Set<ProcessInfo> others = new LinkedHashSet<>();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                ProcessInfo info = new ProcessInfo();
                info.processName = process.processName;
                info.pid = process.pid;
                info.importance = process.importance;
                if (foregroundFirst && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    foreground.add(info);
                } else {
                    others.add(info);
                }
            }
        }
        foreground.addAll(others);
        return foreground;
    }
}
