/*
 * Dispatcher for the chat screen's message codes. 608 applies a server reply to a sent
 * NoticeMessage. 609 and 610 come from FavoriteBooksCallback and RecentBooksCallback and copy
 * gMessages or hMessages into shownMessages, resize the grid and update a count line. Any other
 * code is ignored.
 */
package com.jaltelio.QDReader;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jaltelio.QDReader.components.entity.NoticeMessage;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.widget.QDToast;

import org.json.JSONObject;

class MsgHandler extends Handler {

    final MsgActivity activity;

    MsgHandler(MsgActivity paramMsgActivity) {
        this.activity = paramMsgActivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * what selects the branch: 608 needs msg.obj to be a NoticeMessage and a "re" string in the
     * data bundle, while 609 and 610 carry no payload.
     */
    public void handleMessage(Message paramMessage) {
        int i = paramMessage.what;
        JSONObject localJSONObject = null;
        String responseText;
        NoticeMessage localNoticeMessage;
        switch (i) {
            default:
                return;
            case 608:
                responseText = paramMessage.getData().getString("re");
                try {
                    // If the reply is not valid JSON, the exception is logged and the JSON stays
                    // null, leaving state and msgId unchanged.
                    localJSONObject = new JSONObject(responseText);
                } catch (Exception localException2) {
                    QDLog.exception(localException2);
                }
                localNoticeMessage = (NoticeMessage) paramMessage.obj;
                try {
                    if (localJSONObject != null) {
                        // Result 0 (a missing Result counts as -1) records the server MsgId and
                        // sets state 1; any other Result sets state 0 and toasts the server's
                        // Message.
                        if (localJSONObject.optInt("Result", -1) == 0) {
                            localNoticeMessage.msgId = (localJSONObject.getLong("MsgId"));
                            localNoticeMessage.state = 1;
                        } else {
                            localNoticeMessage.state = 0;
                            QDToast.Show(activity, localJSONObject.optString("Message"), 1, DensityUtil.getToastOffset(activity));
                        }
                    }
                    // Runs whether or not the reply parsed, as long as nothing above threw.
                    activity.msgService.deleteMessage(localNoticeMessage);
                } catch (Exception localException1) {
                    QDLog.exception(localException1);
                }
                // Runs after either path, even when the delete threw, and then the chat list is
                // redrawn.
                localNoticeMessage.isRead = false;
                activity.chatAdapter.notifyDataSetChanged();
                return;
            case 610:
                activity.findViewById(R.id.loading).setVisibility(View.GONE);
                // clear then addAll fills shownMessages with hMessages' elements, but the two
                // lists remain separate objects.
                activity.shownMessages.clear();
                activity.shownMessages.addAll(activity.hMessages);
                activity.adjustGridHeight();
                // Example: a sender named X with 5 items gives X, then the qd_haso text, then 5,
                // then the qd_duoben text.
                activity.emptyText.setText(activity.sender.name + activity.getString(R.string.qd_haso)
                        + activity.shownMessages.size() + activity.getString(R.string.qd_duoben));
                activity.hAdapter.notifyDataSetChanged();
                return;
            case 609:
                this.activity.findViewById(R.id.loading).setVisibility(View.GONE);
                this.activity.shownMessages.clear();
                this.activity.shownMessages.addAll(this.activity.gMessages);
                this.activity.adjustGridHeight();
                this.activity.emptyText.setText(new StringBuilder().append(this.activity.sender.name)
                        .append(this.activity.getString(R.string.qd_haso))
                        .append(this.activity.shownMessages.size())
                        .append(this.activity.getString(R.string.qd_duoben)).toString());
                this.activity.gAdapter.notifyDataSetChanged();
                // Same steps as 610, but copying gMessages and notifying gAdapter.
                break;
        }
    }
}
