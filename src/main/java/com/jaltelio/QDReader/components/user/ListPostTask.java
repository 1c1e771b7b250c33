/*
 * Posts a parameter list prepared by the caller to the registration URL and gives the response to
 * LoginFlow.handleRegisterResult with error code -20018.
 */
package com.jaltelio.QDReader.components.user;

import android.content.Context;
import android.os.Handler;

import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import java.util.ArrayList;

class ListPostTask implements Runnable {

    final QDLoginManager manager;
    final ArrayList list;
    final Context context;
    final Handler handler;
    final ResultCallback callback;
    /**
     * Only the value 1 counts as a retry: run() passes retry == 1, so 1 gives true and 0, 2 or any
     * other value gives false.
     */
    final int retry;

    ListPostTask(final QDLoginManager manager,
                        final ArrayList list,
                        final Context context,
                        final Handler handler,
                        final ResultCallback callback,
                        final int retry) {

        this.manager = manager;
        this.list = list;
        this.context = context;
        this.handler = handler;
        this.callback = callback;
        this.retry = retry;
    }

    @Override
    public void run() {
        QDHttp http = new QDHttp();
        // The list is sent exactly as passed in; no common parameters are added here.
        QDHttpResp response = http.request(Urls.getRegistUrl(), list);
        LoginFlow.handleRegisterResult(context, response, handler, callback, -20018, retry == 1);
    }
}
