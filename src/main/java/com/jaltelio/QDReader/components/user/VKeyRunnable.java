/*
 * Runnable posted by LoginFlow.handleRegisterResult when autoLogin is false; on the Handler's
 * thread it hands the registration data's vKey to onTokenResult, as an empty string when the key
 * is absent.
 */
package com.jaltelio.QDReader.components.user;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

/**
 * vKey结果回调
 */
final class VKeyRunnable implements Runnable {
    final ResultCallback listener;
    final JSONObject data;

    VKeyRunnable(ResultCallback listener, JSONObject data) {
        this.listener = listener;
        this.data = data;
        // 用于绕过 Dalvik 类预校验
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        listener.onTokenResult(data.optString("vKey"));
    }
}
