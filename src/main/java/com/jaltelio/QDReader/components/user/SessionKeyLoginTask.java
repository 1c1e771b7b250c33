/*
 * Logs in with a user id and a session key. run() adds both to the manager's common parameters,
 * the key under "skey". It sends them with a blocking request to the session-key login URL from
 * Urls. The response goes to LoginFlow.handleLoginResult with error code -10006, the same code
 * ThirdPartyAuthTask uses.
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
 * SessionKey登录任务
 * <p/>
 */
class SessionKeyLoginTask implements Runnable {

    final QDLoginManager manager;
    final String userId;
    final String sessionKey;
    final Context context;
    final Handler handler;
    final FullLoginCallback listener;

    SessionKeyLoginTask(final QDLoginManager manager,
                        final String userId,
                        final String sessionKey,
                        final Context context,
                        final Handler handler,
                        final FullLoginCallback listener) {

        this.manager = manager;
        this.userId = userId;
        this.sessionKey = sessionKey;
        this.context = context;
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void run() {

        // Unlike the other login tasks, this one sets no guid or logintype parameter.
        ArrayList list = this.manager.buildCommonParams();
        list.add(new BasicNameValuePair("", userId));
        list.add(new BasicNameValuePair("skey", sessionKey));

        QDHttp http = new QDHttp();
        QDHttpResp response = http.request(Urls.getQqLoginUrl(), list);

        LoginFlow.handleLoginResult(context, response, handler, listener, -10006);
    }
}
