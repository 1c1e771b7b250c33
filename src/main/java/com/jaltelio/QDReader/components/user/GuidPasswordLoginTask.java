/*
 * Logs in with a guid and a single password against the image-login URL. Unlike PasswordLoginTask
 * it adds no logintype parameter and uses a different endpoint. The blocking response is handed to
 * LoginFlow.handleLoginResult with this task's error code -20023.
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
 * guid&密码登录任务
 * <p/>
 */
class GuidPasswordLoginTask implements Runnable {
    final QDLoginManager manager;
    final String guid;
    final String password;
    final Context context;
    final Handler handler;
    final FullLoginCallback listener;

    GuidPasswordLoginTask(final QDLoginManager manager,
                                 final String guid,
                                 final String password,
                                 final Context context,
                                 final Handler handler,
                                 final FullLoginCallback listener) {

        this.manager = manager;
        this.guid = guid;
        this.password = password;
        this.context = context;
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Common parameters from the manager come first, then guid and password; the list is sent
        // as built, with nothing encoded here.
        ArrayList list = manager.buildCommonParams();
        list.add(new BasicNameValuePair("guid", guid));
        list.add(new BasicNameValuePair("password", password));

        QDHttp http = new QDHttp();
        QDHttpResp response = http.request(Urls.getImgLoginUrl(), list);

        LoginFlow.handleLoginResult(context, response, handler, listener, -20023);
    }
}
