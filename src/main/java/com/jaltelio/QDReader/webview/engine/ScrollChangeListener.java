package com.jaltelio.QDReader.webview.engine;

/**
 * Told of every scroll of a CustomWebView.
 */
public interface ScrollChangeListener {
    void onScrollChanged(int l, int t, int oldl, int oldt);
}
