package com.tencent.assistant.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.tencent.assistant.global.GlobalManager;
import com.tencent.assistant.net.NetworkManager;
import com.tencent.assistant.net.NetworkType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the platform's connectivity broadcasts (from the first listener added on) and tells its
 * listeners when the device gets, loses or changes its network.
 */
public final class NetworkStateManager extends BroadcastReceiver {
    private static NetworkStateManager instance;

    private final List<NetworkMonitor.NetworkListener> listeners = new CopyOnWriteArrayList<>();
    private NetworkType lastType;
    private boolean registered;

    public static synchronized NetworkStateManager getInstance() {
        if (instance == null) {
            instance = new NetworkStateManager();
        }
        return instance;
    }

    public synchronized void addListener(NetworkMonitor.NetworkListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        Context context = GlobalManager.self().getContext();
        if (!registered && context != null) {
            lastType = NetworkManager.getNetworkType();
            context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkType oldType;
        NetworkType newType = NetworkManager.getNetworkType();
        synchronized (this) {
            oldType = lastType;
            lastType = newType;
        }
        NetworkManager.detectNetwork();
        if (oldType == newType) {
            return;
        }
        for (NetworkMonitor.NetworkListener listener : listeners) {
            if (newType == NetworkType.NO_NETWORK) {
                listener.onDisconnected(oldType);
            } else if (oldType == NetworkType.NO_NETWORK) {
                listener.onConnected(newType);
            } else {
                listener.onConnectivityChanged(oldType, newType);
            }
        }
    }
}
