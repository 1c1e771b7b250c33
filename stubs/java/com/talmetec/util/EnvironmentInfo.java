package com.talmetec.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Stand-in for the environment facts of the MID SDK (com.talmetec.util), which no registry serves:
 * the device (Build), the system, the screen, the locale and the app (the context's package).
 */
public class EnvironmentInfo {
    private final Context context;

    public EnvironmentInfo(Context context) {
        this.context = context;
    }

    public void appendTo(JSONObject json) throws JSONException {
        json.put("md", Build.MODEL);
        json.put("mf", Build.MANUFACTURER);
        json.put("br", Build.BRAND);
        json.put("ov", Build.VERSION.RELEASE);
        json.put("os", Build.VERSION.SDK_INT);
        json.put("cpu", Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "");
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        json.put("sr", dm.widthPixels + "*" + dm.heightPixels);
        json.put("dpi", dm.densityDpi);
        json.put("lg", Locale.getDefault().toString());
        json.put("tz", TimeZone.getDefault().getID());
        json.put("pkg", context.getPackageName());
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            json.put("av", pi.versionName);
            json.put("avc", pi.versionCode);
        } catch (Exception e) {
            // the package itself is always installed; nothing to add otherwise
        }
    }
}
