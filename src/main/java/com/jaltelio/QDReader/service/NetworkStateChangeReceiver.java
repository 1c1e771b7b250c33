package com.jaltelio.QDReader.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.NetworkUtil;

/**
 * Registered by BaseActivity for CONNECTIVITY_ACTION when the activity gives a listener. A change
 * that leaves the device connected is passed on to the listener.
 */
public class NetworkStateChangeReceiver extends BroadcastReceiver {
    private RefreshListener listener;

    public NetworkStateChangeReceiver() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public void setListener(RefreshListener listener) {
        this.listener = listener;
    }

    public void release() {
        listener = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null && NetworkUtil.isNetworkAvailable(context)) {
            listener.onRefresh();
        }
    }
}
