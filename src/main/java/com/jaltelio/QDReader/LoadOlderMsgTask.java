/*
 * Background loader that appends messages to the end of activity.messages. doInBackground queries
 * msgService.queryMessagesAt, anchored on the last held message's id. onPostExecute adds the
 * results and refreshes chatAdapter. MsgNewReceiver runs it when a new-message broadcast arrives.
 */
package com.jaltelio.QDReader;

import android.os.AsyncTask;

import com.jaltelio.QDReader.components.entity.NoticeMessage;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.ArrayList;

class LoadOlderMsgTask extends AsyncTask {
    final MsgActivity activity;

    LoadOlderMsgTask(MsgActivity paramMsgActivity) {
        this.activity = paramMsgActivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    protected ArrayList<NoticeMessage> loadOlderMsgs(Integer[] paramArrayOfInteger) {
        boolean hasMessages = this.activity.messages.size() > 0;
        // An empty list queries with anchor 0.
        long anchorId = 0L;
        if (hasMessages)
            anchorId = this.activity.messages
                    .get(-1 + this.activity.messages.size()).id;
        return this.activity.msgService.queryMessagesAt(
                Long.valueOf(this.activity.sender.senderId),
                QDUserManager.getInstance().getUserId(), anchorId);
    }

    protected void onOlderMsgsLoaded(ArrayList<NoticeMessage> paramArrayList) {
        super.onPostExecute(paramArrayList);
        boolean wasEmpty = this.activity.messages.size() == 0;
        this.activity.messages.addAll(paramArrayList);
        if (wasEmpty)
            this.activity.chatAdapter.buildSections();
        // For the bottom check below: with 20 messages and 3 appended, the last visible position
        // is compared with 23 - 3 - 1 = 19, the old last index, and on a match the list scrolls to
        // 22.
        this.activity.chatAdapter.notifyDataSetChanged();
        // stay at the bottom if the list was already showing its last item
        if (this.activity.recyclerView.getLastVisibleItemPosition() == this.activity.messages.size() - paramArrayList.size() - 1)
            this.activity.recyclerView.scrollToPosition(-1 + this.activity.messages.size());
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Object doInBackground(Object[] args) {
        return loadOlderMsgs((Integer[])args);
    }

    protected void onPostExecute(Object args) {
        onOlderMsgsLoaded((ArrayList<NoticeMessage>)args);
    }
}
