package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import java.security.MessageDigest;

/**
 * Stand-in for the Xinge push SDK (com.tencent.android.tpush), which no registry serves. There is
 * no push server here: registering binds the account to a device token made from the device's
 * ANDROID_ID and keeps both in memory; unregistering drops them. A notification click reaches an
 * activity as the extra EXTRA_CUSTOM_CONTENT of its intent, which onActivityStarted hands back once.
 */
public class XGPushManager {
    private static final String TAG = "XGPushManager";
    /** Intent extra that carries a clicked notification's custom content. */
    public static final String EXTRA_CUSTOM_CONTENT = "com.tencent.android.tpush.CUSTOM_CONTENT";

    private static String token;
    private static String account;

    public static synchronized void registerPush(Context context, String account) {
        token = deviceToken(context);
        XGPushManager.account = account;
        Log.i(TAG, "registerPush account=" + account + " token=" + token);
    }

    public static synchronized void unregisterPush(Context context) {
        Log.i(TAG, "unregisterPush account=" + account);
        token = null;
        account = null;
    }

    /** The click result carried by the activity's intent, or null when it was not opened by one. */
    public static XGPushClickedResult onActivityStarted(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null || !intent.hasExtra(EXTRA_CUSTOM_CONTENT)) {
            return null;
        }
        String content = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
        // a click is reported once, not again when the activity restarts with the same intent
        intent.removeExtra(EXTRA_CUSTOM_CONTENT);
        return new XGPushClickedResult(content);
    }

    private static String deviceToken(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(String.valueOf(androidId).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(androidId);
        }
    }
}
