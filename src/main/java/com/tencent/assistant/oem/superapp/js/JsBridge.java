package com.tencent.assistant.oem.superapp.js;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.tencent.assistant.utils.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Carries a page's calls to the SDK. A call is a link jsb://method/seqid/callback?params; from a
 * trusted page it goes to WebJsBridge's handler of that name, which answers the page through its
 * callback. Calls from other pages, and unknown methods, are answered with an error.
 */
public class JsBridge {
    /** The page is not trusted with the bridge. */
    static final int ERROR_NOT_TRUSTED = -5;
    /** No handler has that name. */
    static final int ERROR_NO_METHOD = -6;

    private final WebJsBridge handlers;
    private String pageUrl;
    private boolean trusted;
    private long loadedTime;

    public JsBridge(Activity activity, JsCallbackHost host, WebView webView) {
        handlers = new WebJsBridge(activity, host, webView);
    }

    public WebJsBridge getHandlers() {
        return handlers;
    }

    /** A page starts loading: whether it may use the bridge follows from its address. */
    public void loadAuthorization(String url) {
        pageUrl = url;
        trusted = JsWhitelist.getInstance().isTrusted(url);
        handlers.setReadyUrl(url);
    }

    public void updateLoadedTime() {
        loadedTime = System.currentTimeMillis();
    }

    public void doPageLoadFinished() {
        LogUtil.info("JsBridge", "page loaded at " + loadedTime + ": " + pageUrl);
        if (trusted) {
            handlers.notifyReady();
        }
    }

    public void showErrorPage() {
        handlers.showErrorPage();
    }

    public void invoke(String url) {
        Uri uri = Uri.parse(url);
        String method = uri.getHost();
        List<String> path = uri.getPathSegments();
        int seqid = 0;
        if (path.size() > 0) {
            try {
                seqid = Integer.parseInt(path.get(0));
            } catch (NumberFormatException e) {
                seqid = 0;
            }
        }
        String callback = path.size() > 1 ? path.get(1) : null;
        if (TextUtils.isEmpty(method)) {
            return;
        }
        if (!trusted) {
            handlers.sendErrorCallback(callback, seqid, method, ERROR_NOT_TRUSTED);
            return;
        }
        try {
            call(method, uri, seqid, callback);
        } catch (NoSuchMethodException e) {
            handlers.sendErrorCallback(callback, seqid, method, ERROR_NO_METHOD);
        } catch (IllegalAccessException | InvocationTargetException e) {
            LogUtil.warn("JsBridge", "call " + method + " failed: " + e);
        }
    }

    /** Calls the handler of that name with the arguments it takes. */
    private void call(String method, Uri uri, int seqid, String callback)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        for (Method m : WebJsBridge.class.getMethods()) {
            if (!m.getName().equals(method) || m.getDeclaringClass() != WebJsBridge.class) {
                continue;
            }
            Class<?>[] params = m.getParameterTypes();
            if (params.length == 4 && params[0] == Uri.class) {
                m.invoke(handlers, uri, seqid, method, callback);
                return;
            } else if (params.length == 3 && params[0] == int.class) {
                m.invoke(handlers, seqid, method, callback);
                return;
            } else if (params.length == 1 && params[0] == Uri.class) {
                m.invoke(handlers, uri);
                return;
            } else if (params.length == 0) {
                m.invoke(handlers);
                return;
            }
        }
        throw new NoSuchMethodException(method);
    }
}
