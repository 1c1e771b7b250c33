package com.tencent.assistant.oem.superapp.js.component;

import android.webkit.WebChromeClient;

/**
 * The chrome client of a TxWebView, for screens that can't show full-screen views.
 */
public class TxWebChromeClient extends WebChromeClient {
    protected final TxWebView$WebChromeClientListener listener;

    public TxWebChromeClient(TxWebView$WebChromeClientListener listener) {
        this.listener = listener;
    }
}
