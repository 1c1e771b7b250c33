/*
 * Runs on the main thread after logout has finished. It calls the listener's onLoginSucceeded and
 * then onDataRefreshed, or does nothing when no listener was given.
 */
package com.jaltelio.QDReader.components.book;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class LoginCallbackPoster implements Runnable {
    final LoginSyncRunnable parent;

    LoginCallbackPoster(LoginSyncRunnable parent) {
        this.parent = parent;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        if (parent.listener != null) {
            parent.listener.onLoginSucceeded();
            parent.listener.onDataRefreshed();
        }
    }
}
