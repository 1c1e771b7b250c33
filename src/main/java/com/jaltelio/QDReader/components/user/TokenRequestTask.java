/*
 * Logs in with a ticket token by calling LoginFlow.loginWithTicket with error code -20018. It
 * wraps this task in a TokenResultListener, which turns the generic LoginCallback outcomes into
 * calls on the task's LoginTokenCallback.
 */
package com.jaltelio.QDReader.components.user;

import android.content.Context;
import android.os.Handler;

/**
 * Token请求任务
 * <p/>
 */
class TokenRequestTask implements Runnable {
    final QDLoginManager manager;
    final Context context;
    final Handler handler;
    final String token;
    final LoginTokenCallback listener;

    TokenRequestTask(final QDLoginManager manager,
                            final Context context,
                            final Handler handler,
                            final String token,
                            final LoginTokenCallback listener) {

        this.manager = manager;
        this.context = context;
        this.handler = handler;
        this.token = token;
        this.listener = listener;
    }

    @Override
    public void run() {
        LoginFlow.loginWithTicket(context, handler, token, -20018, new TokenResultListener(this));
    }
}
