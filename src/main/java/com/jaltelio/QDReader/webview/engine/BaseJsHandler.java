package com.jaltelio.QDReader.webview.engine;

import android.content.Intent;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JS plugin. PluginEngine creates it from its PluginInfo, gives it the web view's runtime and
 * hands it the calls pages make under its namespace. Replies go back to the page through callJs.
 */
public abstract class BaseJsHandler {
    protected WebViewContext runtime;
    protected PluginEngine engine;
    protected String namespace;

    public BaseJsHandler() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    final void attach(PluginEngine engine, WebViewContext runtime, String namespace) {
        this.engine = engine;
        this.runtime = runtime;
        this.namespace = namespace;
    }

    /**
     * One call from a page: url is the whole bridge URL, key the namespace, action the method and
     * args[0] the JSON argument ({callbackId, query}). Returns whether the call was handled.
     */
    protected abstract boolean handleJsCall(String url, String key, String action, String... args);

    /**
     * A plugin may take over the web view's first load; the "url" entry may be replaced.
     */
    protected boolean onFirstLoad(Map<String, Object> data) {
        return false;
    }

    /**
     * A plugin may keep a URL from loading.
     */
    protected boolean onInterceptLoad(String url) {
        return false;
    }

    /**
     * An activity result for a screen the plugin started. Returns whether it was the plugin's.
     */
    protected boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    protected void onDestroy() {
    }

    /**
     * Offers an activity result to the engine's plugins; true when one of them took it.
     */
    public static boolean handleActivityResult(PluginEngine engine, int requestCode, int resultCode, Intent data) {
        return engine != null && engine.dispatchActivityResult(requestCode, resultCode, data);
    }

    /**
     * The reply a page receives: {"result":0,"data":{...}}.
     */
    protected String buildResult(JSONObject data) {
        JSONObject result = new JSONObject();
        try {
            result.put("result", 0);
            result.put("data", data == null ? new JSONObject() : data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * Calls the page's function named callback (on the SDK object, else a global one; "" means the
     * SDK's own callback) with the reply.
     */
    protected void callJs(String callback, String result) {
        if (engine != null) {
            engine.callJs(callback, result);
        }
    }
}
