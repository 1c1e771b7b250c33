package com.tencent.assistant.manager;

import com.tencent.assistant.net.NetworkType;

/**
 * Network changes as NetworkStateManager reports them.
 */
public final class NetworkMonitor {
    private NetworkMonitor() {
    }

    public interface NetworkListener {
        /** The device got a network after having none. */
        void onConnected(NetworkType type);

        /** The device lost its network. */
        void onDisconnected(NetworkType type);

        /** The device moved from one network to another kind. */
        void onConnectivityChanged(NetworkType oldType, NetworkType newType);
    }
}
