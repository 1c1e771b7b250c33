package com.tencent.assistant.supersdk.impl;

import com.tencent.assistant.manager.NetworkMonitor;
import com.tencent.assistant.net.NetworkType;

/**
 * Starts the SDK's initialisation again when the device gets a network after it had failed.
 */
final class NetworkEventHandler implements NetworkMonitor.NetworkListener {
    private final SuperSdkImpl sdkImpl;

    NetworkEventHandler(SuperSdkImpl sdkImpl) {
        this.sdkImpl = sdkImpl;
    }

    @Override
    public void onConnected(NetworkType type) {
        if (sdkImpl.isunInit()) {
            sdkImpl.setInitState(2);
            sdkImpl.sendInitRequest();
        }
    }

    @Override
    public void onDisconnected(NetworkType type) {
    }

    @Override
    public void onConnectivityChanged(NetworkType oldType, NetworkType newType) {
    }
}
