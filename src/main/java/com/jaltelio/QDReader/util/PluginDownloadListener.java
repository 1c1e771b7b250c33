/*
 * Callback interface: one method signals success, the other failure with a reason string.
 */
package com.jaltelio.QDReader.util;

public interface PluginDownloadListener {
    void onComplete();

    void onFailure(String reason);
}
