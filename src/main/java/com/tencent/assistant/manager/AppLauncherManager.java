package com.tencent.assistant.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.assistant.global.GlobalManager;
import com.tencent.assistant.model.OpenRequest;
import com.tencent.assistant.model.PackageOpenRequest;
import com.tencent.assistant.model.TaskOpenRequest;
import com.tencent.assistant.oem.superapp.scorewall.AppMonitorManager;
import com.tencent.assistant.utils.LogUtil;

/**
 * Opens other apps for the SDK's pages. Opening a score-wall task's app also hands the task to
 * AppMonitorManager, which counts its play time.
 */
public final class AppLauncherManager {
    private static AppLauncherManager instance;

    public static synchronized AppLauncherManager getInstance() {
        if (instance == null) {
            instance = new AppLauncherManager();
        }
        return instance;
    }

    /** True when the app was started. */
    public boolean open(OpenRequest request) {
        if (!(request instanceof PackageOpenRequest)) {
            return false;
        }
        PackageOpenRequest open = (PackageOpenRequest) request;
        Context context = GlobalManager.self().getContext();
        if (context == null || TextUtils.isEmpty(open.packageName)) {
            return false;
        }
        Intent intent;
        if (!TextUtils.isEmpty(open.tmastUrl)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(open.tmastUrl));
        } else if (!TextUtils.isEmpty(open.action)) {
            intent = new Intent(open.action);
            intent.setPackage(open.packageName);
        } else {
            intent = context.getPackageManager().getLaunchIntentForPackage(open.packageName);
        }
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.warn("AppLauncherManager", "can't open " + open.packageName + ": " + e);
            return false;
        }
        if (request instanceof TaskOpenRequest) {
            AppMonitorManager.getInstance().setOpenApp(((TaskOpenRequest) request).task);
        }
        return true;
    }
}
