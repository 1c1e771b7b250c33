/*
 * Runnable that LoginFlow posts to a Handler when nextAction is 8; on that thread it passes the
 * response data's guid and checkCodeUrl to onLoginSuccess, with optString giving empty strings for
 * absent keys.
 */
package com.jaltelio.QDReader.components.user;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

/**
 * 登录验证码回调
 */
final class CheckCodeRunnable implements Runnable {
    final FullLoginCallback listener;
    final JSONObject data;

    CheckCodeRunnable(FullLoginCallback listener, JSONObject data) {
        this.listener = listener;
        this.data = data;
        // 用于绕过 Dalvik 类预校验
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        listener.onLoginSuccess(data.optString("guid"), data.optString("checkCodeUrl"));
    }
}
