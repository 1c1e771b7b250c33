package com.tencent.bugly.crashreport.common.info;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the crash-report SDK (com.tencent.bugly.crashreport.common.info, obfuscated), which
 * no registry serves: c(context) tells whether the app may read the system log.
 */
public class a_2 {
    public static boolean c(Context context) {
        return context != null
                && context.checkCallingOrSelfPermission("android.permission.READ_LOGS") == PackageManager.PERMISSION_GRANTED;
    }
}
