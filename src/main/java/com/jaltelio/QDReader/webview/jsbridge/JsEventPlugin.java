package com.jaltelio.QDReader.webview.jsbridge;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.webview.BrowserStateListener;
import com.jaltelio.QDReader.webview.QDBrowserActivity;
import com.jaltelio.QDReader.webview.engine.BaseJsHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * qdsdk.event.*: a page that calls listen({callbackId}) is told each time the browser comes to the
 * front or leaves it ({"visible":true|false}); remove() stops that.
 */
public class JsEventPlugin extends BaseJsHandler implements BrowserStateListener {
    private int callbackId;

    public JsEventPlugin() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    protected boolean handleJsCall(String url, String key, String action, String... args) {
        if ("listen".equals(action)) {
            try {
                callbackId = args.length > 0 ? new JSONObject(args[0]).optInt("callbackId") : 0;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (runtime.getActivity() instanceof QDBrowserActivity) {
                ((QDBrowserActivity) runtime.getActivity()).setStateListener(this);
            }
            return true;
        } else if ("remove".equals(action)) {
            callbackId = 0;
            return true;
        }
        return false;
    }

    @Override
    public void onStateChanged(boolean visible) {
        if (callbackId <= 0) {
            return;
        }
        try {
            JSONObject event = new JSONObject();
            event.put("callbackId", callbackId);
            event.put("visible", visible);
            callJs("", buildResult(event));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
