package com.tencent.assistant.oem.superapp.js.component;

import android.view.View;
import android.view.ViewGroup;

/**
 * The chrome client of a TxWebView whose screen has a full-screen container: a page's full-screen
 * view (a video) is shown there until the page lets it go.
 */
public class FullscreenableChromeClient extends TxWebChromeClient {
    private View customView;
    private CustomViewCallback customViewCallback;

    public FullscreenableChromeClient(TxWebView$WebChromeClientListener listener) {
        super(listener);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        ViewGroup container = listener.getFullscreenContainer();
        if (customView != null || container == null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideCustomView() {
        if (customView == null) {
            return;
        }
        ViewGroup container = listener.getFullscreenContainer();
        if (container != null) {
            container.removeView(customView);
            container.setVisibility(View.GONE);
        }
        customView = null;
        customViewCallback.onCustomViewHidden();
        customViewCallback = null;
    }
}
