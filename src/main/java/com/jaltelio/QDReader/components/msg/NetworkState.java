package com.jaltelio.QDReader.components.msg;

import android.net.NetworkInfo;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * The active network as the connection last saw it: connected or not, and its type. No
 * NetworkInfo means no network.
 */
class NetworkState {
    private boolean available;
    private int type;

    NetworkState(NetworkInfo info) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        available = info != null && info.isConnected();
        type = info != null ? info.getType() : -1;
    }

    boolean isAvailable() {
        return available;
    }

    boolean isSameAs(NetworkState other) {
        return other != null && available == other.available && type == other.type;
    }

    void update(NetworkState other) {
        available = other.available;
        type = other.type;
    }
}
