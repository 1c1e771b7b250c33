package com.tencent.assistant.oem.superapp.js.component;

import android.webkit.WebView;

/**
 * Runs the page set-up script (agentData) in the web view.
 */
final class InjectJsTask implements Runnable {
    private final String js;
    private final WebView view;

    InjectJsTask(TxWebViewClient client, String js, WebView view) {
        this.js = js;
        this.view = view;
    }

    @Override
    public void run() {
        view.loadUrl(js);
    }
}
