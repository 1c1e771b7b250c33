package com.jaltelio.QDReader.webview.engine;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.webview.jsbridge.BrowserHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Runs the JS plugins of one web view. A page calls a plugin by loading (or prompting with)
 * scheme://namespace/method?p={json}; an authorised page's call goes to the plugin registered
 * under that namespace, or to the one registered under "".
 */
public class PluginEngine {
    private final PluginEngineConfig config;
    private final WebViewContext runtime;
    private final List<BaseJsHandler> handlers = new ArrayList<BaseJsHandler>();

    public PluginEngine(PluginEngineConfig config, WebViewContext runtime) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.config = config == null ? PluginEngineConfig.DEFAULT : config;
        this.runtime = runtime;
        if (runtime.getWebView() != null) {
            runtime.getWebView().setPluginEngine(this);
        }
        BrowserHolder.set(runtime);
    }

    public void registerPlugins(PluginInfo[] plugins) {
        if (plugins == null) {
            return;
        }
        for (PluginInfo info : plugins) {
            try {
                BaseJsHandler handler = info.handlerClass.newInstance();
                handler.attach(this, runtime, info.namespace == null ? "" : info.namespace);
                handlers.add(handler);
            } catch (Exception e) {
                QDLog.exception(e);
            }
        }
    }

    public boolean handleFirstLoad(Map<String, Object> data) {
        for (BaseJsHandler handler : handlers) {
            if (handler.onFirstLoad(data)) {
                return true;
            }
        }
        return false;
    }

    public boolean interceptLoad(String url) {
        for (BaseJsHandler handler : handlers) {
            if (handler.onInterceptLoad(url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handles a bridge call; any other URL returns false and loads as usual.
     */
    public boolean handleUrl(String url) {
        if (TextUtils.isEmpty(url) || !url.toLowerCase().startsWith(config.scheme + "://")) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String key = uri.getHost() == null ? "" : uri.getHost();
        List<String> segments = uri.getPathSegments();
        String action = segments.isEmpty() ? "" : segments.get(0);
        String arg = uri.getQueryParameter("p");
        if (TextUtils.isEmpty(arg)) {
            arg = new JSONObject().toString();
        }
        String pageUrl = runtime.getWebView() == null ? null : runtime.getWebView().getUrl();
        if (!AuthorizeConfig.getInstance().isAuthorized(pageUrl, key)) {
            QDLog.d("PluginEngine: " + pageUrl + " may not call " + key + "." + action);
            return true;
        }
        BaseJsHandler target = findHandler(key);
        if (target == null) {
            QDLog.d("PluginEngine: no plugin for " + key);
            return true;
        }
        try {
            target.handleJsCall(url, key, action, arg);
        } catch (Exception e) {
            QDLog.exception(e);
        }
        return true;
    }

    private BaseJsHandler findHandler(String key) {
        BaseJsHandler fallback = null;
        for (BaseJsHandler handler : handlers) {
            if (handler.namespace.equals(key)) {
                return handler;
            }
            if (fallback == null && handler.namespace.length() == 0) {
                fallback = handler;
            }
        }
        return fallback;
    }

    boolean dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        for (BaseJsHandler handler : handlers) {
            if (handler.onActivityResult(requestCode, resultCode, data)) {
                return true;
            }
        }
        return false;
    }

    void callJs(String callback, String result) {
        final CustomWebView webView = runtime.getWebView();
        if (webView == null || webView.destroyed) {
            return;
        }
        String name = TextUtils.isEmpty(callback) ? "callback" : callback;
        final String script = "(function(){var o=window." + config.jsObject + "||{};var f=o[" + JSONObject.quote(name)
            + "]||window[" + JSONObject.quote(name) + "];if(typeof f==='function'){f(" + result + ");}})();";
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (!webView.destroyed) {
                    webView.evaluateJavascript(script, null);
                }
            }
        });
    }

    public void destroy() {
        for (BaseJsHandler handler : handlers) {
            handler.onDestroy();
        }
        handlers.clear();
        BrowserHolder.clear(runtime);
    }
}
