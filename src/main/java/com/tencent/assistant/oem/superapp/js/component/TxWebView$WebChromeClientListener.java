package com.tencent.assistant.oem.superapp.js.component;

import android.view.ViewGroup;

/**
 * The screen around a TxWebView: where a page's full-screen view (a video) goes, null when it
 * can't show one.
 */
public interface TxWebView$WebChromeClientListener {
    ViewGroup getFullscreenContainer();
}
