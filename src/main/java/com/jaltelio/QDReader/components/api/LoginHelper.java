/*
 * Static entry points that start account operations on the QDLoginManager singleton. Each one
 * wraps the caller's listener in a new ResultCallback adapter, so results come back through the
 * listener's own methods. No state is kept between calls.
 */
package com.jaltelio.QDReader.components.api;

import android.content.Context;

import com.jaltelio.QDReader.components.user.QDLoginManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.RequestConst;

public class LoginHelper {

    public LoginHelper() {
        // References AntiLazyLoad to keep the class from being pre-verified
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public static void loginWithCallback(Context context, String account,
            boolean redirect, MobileCodeListener listener) {
        // LoginCallbackAdapter forwards only errors and request id results from this call.
        QDLoginManager loginManager = QDLoginManager.getInstance();
        loginManager.sendMobileVerifyCode(context, account, redirect,
                new LoginCallbackAdapter(listener));
    }

    public static void registerAccount(Context context, String nickname,
            String password, String email, String emailCode, boolean sendEmail,
            MobileRegisterListener listener) {
        QDLoginManager loginManager = QDLoginManager.getInstance();
        // The argument after emailCode is always null and the one after it is always an empty
        // string. The caller's values keep their given order.
        loginManager.registerWithMobile(context, nickname, password, email, emailCode,
                null, "", sendEmail, new RegisterCallbackAdapter(
                        context, listener));
    }

    public static void loginWithRedirect(Context context, String emailOrName,
            String password, String redirectCode, String extra,
            ActionCallback callback) {
        QDLoginManager loginManager = QDLoginManager.getInstance();
        // The fixed address is passed through RequestConst.toServer on each call before being
        // handed over as the redirect URL.
        String redirectUrl = RequestConst.toServer("http://www.m.booksite.example");
        loginManager.registerWithCode(context, emailOrName, password, redirectCode, extra,
                redirectUrl, new LoginRedirectCallbackAdapter(callback, context));
    }

    public static void bindAccount(Context context, String operationType,
            MessageListener listener) {
        QDLoginManager loginManager = QDLoginManager.getInstance();
        // operationType is passed to checkSession, and the result comes back to the listener
        // through ResultListenerAdapter.
        loginManager.checkSession(context, operationType, new ResultListenerAdapter(listener));
    }
}
