package com.jaltelio.QDReader.webview.jsbridge;

import android.app.Activity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.webview.engine.CustomWebView;
import com.jaltelio.QDReader.webview.engine.WebViewContext;

import java.lang.ref.WeakReference;

/**
 * The browser whose plugins run now: the latest plugin engine's web view and activity, held
 * weakly and dropped when that engine is destroyed.
 */
public class BrowserHolder {
    private static WeakReference<WebViewContext> current;

    public BrowserHolder() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public static void set(WebViewContext context) {
        current = new WeakReference<WebViewContext>(context);
    }

    public static void clear(WebViewContext context) {
        if (current != null && current.get() == context) {
            current = null;
        }
    }

    public static Activity getActivity() {
        WebViewContext context = current == null ? null : current.get();
        return context == null ? null : context.getActivity();
    }

    public static CustomWebView getWebView() {
        WebViewContext context = current == null ? null : current.get();
        return context == null ? null : context.getWebView();
    }
}
