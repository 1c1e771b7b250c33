package com.jaltelio.QDReader.core.text;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Other apps on the device (installed or not, launching one) and this app's version code.
 */
public class AppInstallHelper {
    /** 1 when the package is installed, else 0. */
    public static int getInstallStatus(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return 1;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** Starts the named activity of the package, or its launcher when no activity is named. */
    public static void launchPackage(Context context, String packageName, String activityName) {
        Intent intent;
        if (activityName == null || activityName.length() == 0) {
            intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent == null) {
                return;
            }
        } else {
            intent = new Intent();
            intent.setClassName(packageName, activityName);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
