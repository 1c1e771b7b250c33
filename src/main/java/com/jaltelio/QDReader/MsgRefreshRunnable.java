/*
 * Runnable that only tells chatAdapter its data changed so the chat list rebinds; because it
 * touches views, it belongs on the UI thread, for example through a Handler post.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class MsgRefreshRunnable implements Runnable {
    final MsgActivity activity;

    MsgRefreshRunnable(MsgActivity paramMsgActivity) {
        this.activity = paramMsgActivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public void run() {
        this.activity.chatAdapter.notifyDataSetChanged();
    }
}
