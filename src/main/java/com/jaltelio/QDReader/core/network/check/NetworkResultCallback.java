package com.jaltelio.QDReader.core.network.check;

import java.util.List;

/**
 * Receives the result of a network check, or why it failed.
 */
public interface NetworkResultCallback {
    void onError(String message);

    void onResults(List<NetworkCheckItem> items);
}
