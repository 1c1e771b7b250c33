/*
 * Exchanges a third-party authorization code for an access token. run() builds the token URL from
 * the code plus the app id and secret in the cloud configuration's external app entry. It fetches
 * that URL with a blocking GET and passes the response to LoginFlow.handleAccessTokenResult with
 * error code -10006.
 */
package com.jaltelio.QDReader.components.user;

import android.content.Context;
import android.os.Handler;

import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.setting.CloudConfig;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.core.network.QDHttpResp;

/**
 * 第三方平台授权任务
 * <p/>
 */
class ThirdPartyAuthTask implements Runnable {

    final QDLoginManager manager;
    final String authCode;
    final Context context;
    final Handler handler;
    final LoginTokenCallback listener;

    ThirdPartyAuthTask(final QDLoginManager manager,
                              final String authCode,
                              final Context context,
                              final Handler handler,
                              final LoginTokenCallback listener) {

        this.manager = manager;
        this.authCode = authCode;
        this.context = context;
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void run() {
        QDHttp http = new QDHttp();
        // Unlike the login tasks, no common parameters are sent; everything travels in the URL
        // built by Urls.
        QDHttpResp response = http.getSync(Urls.getWeixinLoginAccessTokenUrl(CloudConfig.getInstance().getExternalAppConfig("").AppId, CloudConfig.getInstance().getExternalAppConfig("").AppSecret, this.authCode));
        LoginFlow.handleAccessTokenResult(this.context, response, this.handler, this.listener, -10006);
    }
}
