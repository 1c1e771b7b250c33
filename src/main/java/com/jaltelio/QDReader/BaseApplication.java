/*
 * Sets the application up differently in each process. attachBaseContext finds the current process
 * name by matching its pid, then initialises the shared ApplicationContext and ApplicationHelper
 * only in the main process and in the ":game" and ":crash" processes. onCreate runs the heavier
 * start-up only in the main process, in a fixed order: hot-fix URL, HTTP layer, AppInitializer and
 * AppHelper, lifecycle callbacks, then the message and daily-work services and, if the cloud
 * config allows, push registration.
 */
package com.jaltelio.QDReader;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.jaltelio.QDReader.app.AppHelper;
import com.jaltelio.QDReader.components.setting.CloudConfig;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.ApplicationContext;
import com.jaltelio.QDReader.core.helper.ApplicationHelper;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.other.AppInitializer;
import com.jaltelio.QDReader.service.DailyWorksService;
import com.jaltelio.QDReader.service.MsgService;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;

public class BaseApplication extends Application {
    private String processName;
    private String packageName;
    /**
     * True only when the process name equals the package name; stays false when the lookup gives
     * "unknown".
     */
    private boolean isMainProcess = false;

    /**
     * Static, so push registration runs at most once per process even if initMainProcess ran
     * again.
     */
    private static boolean pushRegistered = false;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // attachBaseContext runs before onCreate, so the process name and main-process flag are
        // ready when onCreate checks them.
        processName = getCurrentProcessName(this);
        packageName = this.getPackageName();
        if (processName != null) {
            isMainProcess = processName.equals(packageName);
            // Processes named packageName plus ":game" or ":crash" get the context setup but never
            // initMainProcess.
            if (isMainProcess || processName.equals(packageName + ":game")
                || processName.equals(packageName + ":crash")) {
                ApplicationContext.setApplicationContext(this);
                ApplicationHelper.init(this);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (processName != null && isMainProcess) {
            initMainProcess();
        }
    }

    private void initMainProcess() {
        // The hot-fix URL is handed to ApplicationHelper before QDHttp and the other initialisers
        // run.
        ApplicationHelper.setHotFixUrl(CloudConfig.getInstance().getClientHotFixUrl());
        QDHttp.init(this);
        new AppInitializer(this).initOnStart();

        AppHelper.init(this);

        registerLifecycleCallbacks();

        // One try block covers both services and push registration; if a startService throws, the
        // exception is logged and the later steps are skipped.
        try {
            startService(new Intent(this, MsgService.class));
            startService(new Intent(this, DailyWorksService.class));

            if (CloudConfig.getInstance().isXgPushEnabled()) {
                registerXgPush();
            }
        } catch (Exception e) {
            QDLog.exception(e);
        }
    }

    private void registerXgPush() {

        if (!pushRegistered) {
            try {

                Context context = this.getApplicationContext();
                // The user id is passed as the account string. pushRegistered is set only after
                // both calls return, so an exception leaves it false.
                XGPushManager.registerPush(context, String.valueOf(QDUserManager.getInstance().getUserId()));
                Intent serviceIntent = new Intent(context, XGPushService.class);
                context.startService(serviceIntent);
                pushRegistered = true;
            } catch (Exception e) {
                QDLog.exception(e);
            }
        }
    }

    private void registerLifecycleCallbacks() {
        // registerActivityLifecycleCallbacks exists from API 14, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            registerActivityLifecycleCallbacks(new ActivityLifecycleWatcher(this));
        }
    }

    private String getCurrentProcessName(Context context) {
        // Falls back to "unknown" when no running process has this pid, which attachBaseContext
        // treats as neither the main nor an auxiliary process.
        String currentProcName = "unknown";
        ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == android.os.Process.myPid()) {
                currentProcName = process.processName;
                break;
            }
        }
        return currentProcName;
    }
}
