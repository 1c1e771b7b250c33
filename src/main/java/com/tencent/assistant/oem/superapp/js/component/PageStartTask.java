package com.tencent.assistant.oem.superapp.js.component;

import android.webkit.WebView;

/**
 * Prepares the page set-up script for a page that starts loading, off the main thread.
 */
final class PageStartTask implements Runnable {
    private final TxWebViewClient client;
    private final WebView view;

    PageStartTask(TxWebViewClient client, WebView view) {
        this.client = client;
        this.view = view;
    }

    @Override
    public void run() {
        TxWebViewClient.initLocalStorage(client, view);
    }
}
