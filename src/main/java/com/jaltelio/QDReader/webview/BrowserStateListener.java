package com.jaltelio.QDReader.webview;

/**
 * Told when the browser comes to the front (true, with its web view) or leaves it (false).
 */
public interface BrowserStateListener {
    void onStateChanged(boolean visible);
}
