package com.tencent.assistant.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.telephony.TelephonyManager;

import com.tencent.assistant.global.GlobalManager;

/**
 * The device's network as the platform reports it. detectNetwork() reads it into the info
 * getNetworkInfo() gives; isNetworkAvailable() and isConnected() ask the platform each
 * time.
 */
public final class NetworkManager {
    private static volatile CurrentNetworkInfo info = new CurrentNetworkInfo();

    private NetworkManager() {
    }

    private static NetworkInfo activeNetwork() {
        Context context = GlobalManager.self().getContext();
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static CurrentNetworkInfo getNetworkInfo() {
        return info;
    }

    public static NetworkType getNetworkType() {
        NetworkInfo active = activeNetwork();
        if (active == null || !active.isConnected()) {
            return NetworkType.NO_NETWORK;
        }
        return active.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.WIFI : NetworkType.MOBILE;
    }

    public static void detectNetwork() {
        CurrentNetworkInfo detected = new CurrentNetworkInfo();
        NetworkInfo active = activeNetwork();
        detected.apn = getNetworkType();
        if (active != null) {
            detected.networkType = active.getType();
            detected.isWap = detected.apn == NetworkType.MOBILE && Proxy.getDefaultHost() != null;
        }
        Context context = GlobalManager.self().getContext();
        TelephonyManager tm = context == null ? null
                : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null && tm.getNetworkOperator() != null) {
            detected.operator = tm.getNetworkOperator();
        }
        info = detected;
    }

    /** Whether the network read by the last detectNetwork() could be used. */
    public static boolean isAvailable() {
        NetworkType apn = info.apn;
        return apn == NetworkType.WIFI || apn == NetworkType.MOBILE;
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo active = activeNetwork();
        return active != null && active.isAvailable();
    }

    public static boolean isConnected() {
        NetworkInfo active = activeNetwork();
        return active != null && active.isConnected();
    }
}
