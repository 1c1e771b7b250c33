package com.tencent.beaconyybwall.event;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the second, obfuscated copy of the Beacon statistics SDK that the app-store part
 * carries (com.tencent.beaconyybwall.event), which no registry serves. It keeps the settings it is
 * given in memory and logs them; nothing is uploaded. d() gives the device's statistics id
 * (QIMEI), here made from the device's ANDROID_ID.
 */
public class a_2 {
    private static final String TAG = "BeaconYybWall";

    private static boolean debug;
    private static boolean upload;
    private static String appKey;
    private static String appVersion;
    private static Context appContext;
    private static final Map<String, String> additionalInfo = new HashMap<>();

    /** Debug logging and upload switches. */
    public static synchronized void a(boolean debugMode, boolean uploadEnabled) {
        debug = debugMode;
        upload = uploadEnabled;
    }

    /** The app key the statistics are reported under. */
    public static synchronized void b(String key) {
        appKey = key;
    }

    /** The reporting app's version. */
    public static synchronized void a(String version) {
        appVersion = version;
    }

    /** Starts the SDK for this app. */
    public static synchronized void a(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Log.i(TAG, "init appKey=" + appKey + " version=" + appVersion + " debug=" + debug + " upload=" + upload);
    }

    /** Extra fields sent with every event. */
    public static synchronized void a(Map<String, String> info) {
        if (info != null) {
            additionalInfo.putAll(info);
        }
        Log.i(TAG, "additional info " + additionalInfo);
    }

    /** The device's statistics id, or "" before the SDK was started. */
    public static synchronized String d() {
        if (appContext == null) {
            return "";
        }
        String androidId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(androidId.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return androidId;
        }
    }
}
