package com.jaltelio.QDReader.core.network;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Ends the session when the server refuses it (a 401 with reason "LoginFailed"). The app
 * registers the task that logs the user out; this class only knows the session cookie.
 */
public abstract class LoginManager {
    private static LoginManager loginFailTask;

    public LoginManager() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public static void registerLoginFailTask(LoginManager task) {
        loginFailTask = task;
    }

    /**
     * Drops the session cookie, then runs the registered task. Called on the main thread.
     */
    public static void clearLogin() {
        CookieStore.getInstance().setCookies(null);
        if (loginFailTask != null) {
            loginFailTask.onLoginFailed();
        }
    }

    protected abstract void onLoginFailed();
}
