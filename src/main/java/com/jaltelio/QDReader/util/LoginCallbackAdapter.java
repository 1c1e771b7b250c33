/*
 * Connects the full login callback to the host's verification flow. Only errors and session-key
 * delivery are acted on; every other callback method is empty. A nonzero error goes to the verify
 * listener, and a received ticket is stored on the host and then passed to that listener.
 */
package com.jaltelio.QDReader.util;

import com.jaltelio.QDReader.components.user.FullLoginCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class LoginCallbackAdapter implements FullLoginCallback {
    final LoginDialogHelper host;

    LoginCallbackAdapter(LoginDialogHelper host) {
        this.host = host;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        // Error code 0 is ignored, and so is any error that arrives when no verify listener is
        // set.
        if (errorCode != 0 && host.verifyListener != null) {
            host.verifyListener.onError(message);
        }
    }

    @Override
    public void onPasswordRequired() {
    }

    @Override
    public void onLoginSuccess(String account, String password) {
    }

    @Override
    public void onCheckCodeSessionKey(String ticket) {
        // The ticket is stored before the listener is told, so the host keeps it even when no
        // verify listener is set.
        host.setTicket(ticket);
        if (host.verifyListener != null) {
            host.verifyListener.onSuccess(ticket);
        }
    }

    @Override
    public void onBindSuccess(String account, String password) {
        // 不处理
    }

    @Override
    public void onRegisterSuccess(String account, String password) {
        // 不处理
    }

    @Override
    public void onSelectAccount(String account, String[] options) {
        // 不处理
    }

    @Override
    public void onSuccess(String identity) {
        // 不处理
    }

    @Override
    public void onCancel() {
    }
}
