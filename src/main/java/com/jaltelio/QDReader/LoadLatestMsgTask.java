/*
 * Background loader for one page of up to 10 chat messages from msgService. doInBackground queries
 * off the UI thread into the results field, and onPostExecute, on the UI thread, prepends those
 * results to activity.messages. The results field is the state handed between the two steps.
 * MsgServiceConnection starts it once the service is bound.
 */
package com.jaltelio.QDReader;

import android.os.AsyncTask;

import com.jaltelio.QDReader.components.entity.NoticeMessage;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.ArrayList;

class LoadLatestMsgTask extends AsyncTask {
    final MsgActivity activity;

    ArrayList<NoticeMessage> results;

    LoadLatestMsgTask(MsgActivity paramMsgActivity) {
        this.activity = paramMsgActivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    protected Integer loadLatestMsgs(Integer[] paramArrayOfInteger) {
        // An empty list means a first load: the sender's messages are marked read and the query
        // uses anchor -1. Otherwise the id of messages[0] anchors the next page, which is then
        // inserted before it.
        if (this.activity.messages.size() == 0) {
            this.activity.msgService.markRead(QDUserManager.getInstance().getUserId(),
                    this.activity.sender.senderId);


            this.results = this.activity.msgService.queryMessages(this.activity.sender.senderId,
                    QDUserManager.getInstance().getUserId(), -1L, 10);
        } else {
            this.results = this.activity.msgService.queryMessages(this.activity.sender.senderId,
                    QDUserManager.getInstance().getUserId(),
                    this.activity.messages.get(0).id, 10);
        }
        return null;
    }

    protected void onLatestMsgsLoaded(Integer paramInteger) {
        super.onPostExecute(paramInteger);
        int i = 0;
        // i records whether this is the first load, and must be read before addAll makes the list
        // non-empty.
        if (this.activity.messages.size() == 0)
            i = 1;
        if ((results != null) && (results.size() > 0)) {
            activity.chatAdapter.clearSections();
            activity.messages.addAll(0, results);
            activity.recyclerView.setAdapter(activity.chatAdapter);
            if (i != 0) {
                activity.chatAdapter.buildSections();
                // Example: a first page of 10 messages scrolls to index 9, the last one inserted
                // and so the end of the list.
                this.activity.recyclerView.scrollToPosition(results.size() - 1);
            }
        }
        // Runs whether or not anything was found, ending the refresh spinner turned on by
        // MsgServiceConnection.
        activity.recyclerView.setRefreshing(false);
    }

    protected Object doInBackground(Object[] params) {
        return loadLatestMsgs((Integer[])params);
    }

    protected void onPostExecute(Object result) {
        onLatestMsgsLoaded((Integer)result);
    }
}
