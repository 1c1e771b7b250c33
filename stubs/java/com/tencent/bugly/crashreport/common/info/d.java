package com.tencent.bugly.crashreport.common.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;

import com.tencent.bugly.proguard.C;

import java.util.Locale;

/**
 * Stand-in for the crash-report SDK's app and device facts (com.tencent.bugly.crashreport.common.
 * info, obfuscated), which no registry serves. The real getters' meanings are hidden by the
 * obfuscation; here each gives one fact taken, when the object is made, from the context and
 * android.os.Build: a launch id, package, version name and code, process, device id (ANDROID_ID),
 * and the device's ABI, language, brand, maker, fingerprint, display, SDK level, memory, free
 * storage, product and hardware.
 */
public class d {
    private final String packageName;
    private final String versionName;
    private final String versionCode;
    private final String processName;
    private final String deviceId;
    private final String label;

    public d(Context context) {
        packageName = context.getPackageName();
        String vn = "";
        String vc = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
            vn = pi.versionName;
            vc = String.valueOf(pi.versionCode);
        } catch (Exception e) {
            // the app's own package is always there
        }
        versionName = vn;
        versionCode = vc;
        processName = context.getApplicationInfo().processName;
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        label = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /** The system version. */
    public static String g() {
        return Build.VERSION.RELEASE;
    }

    /** The device model. */
    public static String h() {
        return Build.MODEL;
    }

    /** This launch's id. */
    public String a() {
        return C.a();
    }

    public String c() {
        return packageName;
    }

    public String d() {
        return versionName;
    }

    public String e() {
        return versionCode;
    }

    public String f() {
        return processName;
    }

    public String A() {
        return deviceId;
    }

    public String j() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public String k() {
        return label;
    }

    public String l() {
        return Locale.getDefault().toString();
    }

    public String n() {
        return Build.BRAND;
    }

    public String p() {
        return Build.MANUFACTURER;
    }

    public String q() {
        return Build.FINGERPRINT;
    }

    public String r() {
        return Build.DISPLAY;
    }

    public String s() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /** The memory the VM may use, in bytes. */
    public String w() {
        return String.valueOf(Runtime.getRuntime().maxMemory());
    }

    /** Free bytes of the data partition. */
    public String x() {
        try {
            return String.valueOf(new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes());
        } catch (Exception e) {
            return "";
        }
    }

    public String z() {
        return Build.PRODUCT;
    }

    public String B() {
        return Build.HARDWARE;
    }
}
