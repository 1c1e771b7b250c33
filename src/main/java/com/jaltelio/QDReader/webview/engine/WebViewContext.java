package com.jaltelio.QDReader.webview.engine;

import android.app.Activity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * What a plugin runs in: the web view and the activity that shows it.
 */
public class WebViewContext {
    private final CustomWebView webView;
    private final Activity activity;

    public WebViewContext(CustomWebView webView, Activity activity) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.webView = webView;
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public CustomWebView getWebView() {
        return webView;
    }
}
