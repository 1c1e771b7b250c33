package com.tencent.assistant.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.talmetec.device.SdkHelper;
import com.talmetec.util.DeviceUtil;

import java.io.File;

/**
 * The device facts the SDK reports to its pages and server. init(context) must run first; before
 * it the getters give null (or 0).
 */
public final class DeviceUtils {
    public static int currentDeviceWidth;
    public static int currentDeviceHeight;
    public static boolean IS_SURPORT_MUTITOUCH_GESTURER;

    private static Context context;

    private DeviceUtils() {
    }

    public static void init(Context ctx) {
        if (ctx == null) {
            return;
        }
        context = ctx.getApplicationContext();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        currentDeviceWidth = metrics.widthPixels;
        currentDeviceHeight = metrics.heightPixels;
        IS_SURPORT_MUTITOUCH_GESTURER = context.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_DISTINCT);
    }

    public static String getImei() {
        return context == null ? null : DeviceUtil.getImei(context);
    }

    public static String getImsi() {
        return context == null ? null : DeviceUtil.getImsi(context);
    }

    public static String getMacAddress() {
        return context == null ? null : DeviceUtil.getMacAddress(context);
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getAndroidIdInPhone() {
        return context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The android id kept in the SDK's storage: written the first time, so it outlives a reset of
     * the phone's own id.
     */
    public static String getAndroidIdInSdCard() {
        String dir = SdkHelper.getSuperAppDir();
        if (dir == null) {
            return null;
        }
        File file = new File(dir, ".aid");
        String saved = file.exists() ? SdkHelper.readFirstLine(file.getAbsolutePath()) : null;
        if (saved == null || saved.length() == 0) {
            saved = getAndroidIdInPhone();
            if (saved != null) {
                try {
                    java.io.FileOutputStream out = new java.io.FileOutputStream(file);
                    try {
                        out.write(saved.getBytes("UTF-8"));
                    } finally {
                        out.close();
                    }
                } catch (java.io.IOException e) {
                    LogUtil.warn("DeviceUtils", "can't keep android id: " + e);
                }
            }
        }
        return saved;
    }

    public static long getTotalMemory() {
        ActivityManager.MemoryInfo info = memoryInfo();
        return info == null ? 0 : info.totalMem;
    }

    public static long getFreeMemory() {
        ActivityManager.MemoryInfo info = memoryInfo();
        return info == null ? 0 : info.availMem;
    }

    private static ActivityManager.MemoryInfo memoryInfo() {
        if (context == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info;
    }
}
