/*
 * Completes a login by submitting a captcha answer. run() adds the check-code session key, the
 * code itself, and the fixed autologinkeeptime "30" and autologinflag "1" to the common
 * parameters. It posts them with a blocking request to the SMS login URL and passes the response
 * to LoginFlow.handleLoginResult with this task's error code -20024.
 */
package com.jaltelio.QDReader.components.user;

import android.content.Context;
import android.os.Handler;

import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * 验证码登录任务
 * <p/>
 */
class CheckCodeLoginTask implements Runnable {

    final QDLoginManager manager;
    final String checkCodeSessionKey;
    final String checkCode;
    final Context context;
    final Handler handler;
    final FullLoginCallback listener;

    CheckCodeLoginTask(final QDLoginManager manager,
                              final String checkCodeSessionKey,
                              final String checkCode,
                              final Context context,
                              final Handler handler,
                              final FullLoginCallback listener) {

        this.manager = manager;
        this.checkCodeSessionKey = checkCodeSessionKey;
        this.checkCode = checkCode;
        this.context = context;
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The manager's common parameters come first, and this task's four values are appended
        // after them in the order shown.
        ArrayList list = manager.buildCommonParams();
        list.add(new BasicNameValuePair("checkcodesessionkey", checkCodeSessionKey));
        list.add(new BasicNameValuePair("checkcode", checkCode));
        // Both auto-login values are fixed here, so callers cannot change them through this task.
        list.add(new BasicNameValuePair("autologinkeeptime", "30"));
        list.add(new BasicNameValuePair("autologinflag", "1"));

        QDHttp http = new QDHttp();
        QDHttpResp response = http.request(Urls.getSmsLoginUrl(), list);

        LoginFlow.handleLoginResult(context, response, handler, listener, -20024);
    }
}
