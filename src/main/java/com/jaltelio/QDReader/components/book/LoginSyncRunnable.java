/*
 * This is the work item that loginAndSync submits to the thread pool. It logs out with the stored
 * context and then posts a LoginCallbackPoster to the main-looper handler.
 */
package com.jaltelio.QDReader.components.book;

import android.content.Context;
import android.os.Handler;

import com.jaltelio.QDReader.components.user.QDLoginManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class LoginSyncRunnable implements Runnable {
    final BookShelfSyncManager owner;
    final Context context;
    final Handler handler;
    final OnLoginSyncListener listener;

    LoginSyncRunnable(BookShelfSyncManager owner, Context context, Handler handler, OnLoginSyncListener listener) {
        this.owner = owner;
        this.context = context;
        this.handler = handler;
        this.listener = listener;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        QDLoginManager.logout(context);
        // Posting only after logout returns means the listener is never told of success before the
        // logout work is done.
        handler.post(new LoginCallbackPoster(this));
    }
}
