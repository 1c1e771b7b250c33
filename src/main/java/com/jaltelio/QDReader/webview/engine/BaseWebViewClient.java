package com.jaltelio.QDReader.webview.engine;

import android.graphics.Bitmap;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The web view client of a plugin-enabled web view: bridge calls made by navigation go to the
 * plugin engine instead of loading.
 */
public class BaseWebViewClient extends WebViewClient {
    protected final PluginEngine pluginEngine;

    public BaseWebViewClient(PluginEngine pluginEngine) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.pluginEngine = pluginEngine;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (pluginEngine != null && (pluginEngine.interceptLoad(url) || pluginEngine.handleUrl(url))) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }
}
