package com.jaltelio.QDReader.core.network;

import com.jaltelio.QDReader.core.network.check.NetworkCheckItem;

import java.util.List;

/**
 * Receives the lines of a network check as they come, then its hops.
 */
public interface NetworkLogCallback {
    void onLog(String line);

    void onResult(List<NetworkCheckItem> hops);
}
