package com.tencent.assistant.oem.superapp.js.component;

import android.webkit.WebSettings;

/**
 * How a TxWebView is set up: its cache modes (with and without a cache on disk), text added to
 * the user agent, hardware acceleration (0 system default, 1 on, 2 off) and zoom.
 */
public class TxWebView$ExtraSettings {
    public int cacheMode = WebSettings.LOAD_DEFAULT;
    public int noCacheMode = WebSettings.LOAD_NO_CACHE;
    public String userAgent;
    public int shouldHardwareAccelerate = 0;
    public boolean shouldSupportZoom = false;
}
