/*
 * Refresh job for the message-list screen. It syncs messages through MessageSyncManager, reads the
 * current user's chat sessions from msgService, and posts the result back through the activity's
 * handler, so the screen update runs on the handler's thread rather than the calling one.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.components.entity.ChatSession;
import com.jaltelio.QDReader.components.messagesync.MessageSyncManager;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.ArrayList;

class LoadListRunnable implements Runnable {

    final MsgListActivity activity;

    LoadListRunnable(MsgListActivity paramMsgListActivity) {

        this.activity = paramMsgListActivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public void run() {

        // Without a bound service there is nothing to query, so only the refresh stop is posted.
        if (this.activity.msgService == null) {
            this.activity.handler
                    .post(new MsgListStopRefreshTask(this));
        } else {
            MessageSyncManager.getInstance(activity.msgService)
                    .fetchMessages(activity);
            ArrayList<ChatSession> localArrayList = activity.msgService.queryReadRecords(QDUserManager.getInstance().getUserId());
            this.activity.handler.post(new MsgListUpdateTask(this,
                    localArrayList));
        }
    }
}
