package com.jaltelio.QDReader.webview.jsbridge;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.NetworkUtil;
import com.jaltelio.QDReader.webview.engine.BaseJsHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * qdsdk.device.*: getInfo answers the page with the device model, Android version, app version and
 * network type.
 */
public class JsDevicePlugin extends BaseJsHandler {
    public JsDevicePlugin() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    protected boolean handleJsCall(String url, String key, String action, String... args) {
        if (!"getInfo".equals(action)) {
            return false;
        }
        try {
            int callbackId = args.length > 0 ? new JSONObject(args[0]).optInt("callbackId") : 0;
            Context context = runtime.getActivity();
            JSONObject info = new JSONObject();
            info.put("callbackId", callbackId);
            info.put("model", Build.MODEL);
            info.put("osVersion", Build.VERSION.RELEASE);
            PackageInfo pkg = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.put("appVersion", pkg.versionName);
            info.put("network", NetworkUtil.getNetworkType(context));
            callJs("", buildResult(info));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            QDLog.exception(e);
        }
        return true;
    }
}
