package com.jaltelio.QDReader.webview.engine;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * The delayed teardown of a destroyed CustomWebView: the accessibility speech is shut down and the
 * view really destroyed.
 */
class WebViewDestroyTask implements Runnable {
    final CustomWebView webView;

    WebViewDestroyTask(CustomWebView webView) {
        this.webView = webView;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        webView.shutdownAccessibilityTts();
    }
}
