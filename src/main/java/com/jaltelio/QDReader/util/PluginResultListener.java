/*
 * Callback pair that reports a plugin string on success or an error message on failure.
 */
package com.jaltelio.QDReader.util;

public interface PluginResultListener {
    void onSuccess(String plugin);

    void onError(String error);
}
