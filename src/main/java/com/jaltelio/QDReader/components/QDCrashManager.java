package com.jaltelio.QDReader.components;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

import com.jaltelio.QDReader.core.log.QDLog;

/**
 * Catches an exception nothing else caught: the process ends and the crash activity shows, with
 * the activity to restart the app with in its intent (see getRestartActivityClass).
 */
public class QDCrashManager {
    static final String EXTRA_RESTART_ACTIVITY = "QDCrashManager.RestartActivity";

    private static Class<? extends Activity> crashActivity;
    private static Class<? extends Activity> restartActivity;
    private static Application application;

    public static void setCrashActivity(Class<? extends Activity> activity) {
        crashActivity = activity;
    }

    public static void setRestartActivity(Class<? extends Activity> activity) {
        restartActivity = activity;
    }

    /**
     * Installs the handler once; without a crash activity set, an uncaught exception goes to the
     * handler that was there before.
     */
    public static synchronized void init(Application app) {
        if (application != null) {
            return;
        }
        application = app;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                QDLog.exception(throwable);
                if (crashActivity == null) {
                    if (previous != null) {
                        previous.uncaughtException(thread, throwable);
                    }
                    return;
                }
                Intent intent = new Intent(application, crashActivity);
                if (restartActivity != null) {
                    intent.putExtra(EXTRA_RESTART_ACTIVITY, restartActivity.getName());
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                application.startActivity(intent);
                Process.killProcess(Process.myPid());
            }
        });
    }

    /**
     * The activity the crash screen's intent names for a restart, or null.
     */
    @SuppressWarnings("unchecked")
    public static Class<? extends Activity> getRestartActivityClass(Intent intent) {
        String name = intent == null ? null : intent.getStringExtra(EXTRA_RESTART_ACTIVITY);
        if (name == null) {
            return null;
        }
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            QDLog.exception(e);
            return null;
        }
    }

    /**
     * Starts the app again with intent in a new task and ends this process.
     */
    public static void restartApplication(Activity activity, Intent intent, Bundle options) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent, options);
        activity.finish();
        Process.killProcess(Process.myPid());
    }
}
