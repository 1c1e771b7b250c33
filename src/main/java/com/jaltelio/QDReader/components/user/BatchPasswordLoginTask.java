/*
 * Attempts one login with several candidate passwords for a single guid. run() adds guid,
 * logintype 2 and the joined passwords to the manager's common parameters. It sends them with a
 * blocking request to the same URL PasswordLoginTask uses. The response, handler and listener then
 * go to LoginFlow.handleLoginResult along with this task's error code -20021.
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
 * 多密码登录任务
 * <p/>
 */
class BatchPasswordLoginTask implements Runnable {
    final QDLoginManager manager;
    final String guid;
    final String[] passwords;
    final Context context;
    final Handler handler;
    final FullLoginCallback listener;

    BatchPasswordLoginTask(final QDLoginManager manager,
                                  final String guid,
                                  final String[] passwords,
                                  final Context context,
                                  final Handler handler,
                                  final FullLoginCallback listener) {

        this.manager = manager;
        this.guid = guid;
        this.passwords = passwords;
        this.context = context;
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void run() {
        ArrayList list = manager.buildCommonParams();
        list.add(new BasicNameValuePair("guid", guid));
        list.add(new BasicNameValuePair("logintype", "2"));
        StringBuffer buffer = new StringBuffer();
        // Joins with "|" and no trailing separator: {"a","b","c"} gives "a|b|c", and a single
        // element is sent on its own.
        for (int i = 0; i < passwords.length; ++i) {
            if (i == passwords.length - 1) {
                buffer.append(passwords[i]);
            } else {
                buffer.append(passwords[i] + "|");
            }
        }
        list.add(new BasicNameValuePair("password", buffer.toString()));

        QDHttp http = new QDHttp();
        // request returns only after the round trip, so run() blocks its thread for the whole
        // call.
        QDHttpResp response = http.request(Urls.getEkeyEcardLoginUrl(), list);
        LoginFlow.handleLoginResult(context, response, handler, listener, -20021);
    }
}
