package com.jaltelio.QDReader.components.messagesync;

import android.content.Context;
import android.content.Intent;

import com.jaltelio.QDReader.components.api.PushApi;
import com.jaltelio.QDReader.components.entity.ChatSession;
import com.jaltelio.QDReader.components.entity.NoticeMessage;
import com.jaltelio.QDReader.components.msg.MsgServiceComponents;
import com.jaltelio.QDReader.components.sqlite.MessageRecordDao;
import com.jaltelio.QDReader.components.sqlite.MessageSenderDao;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Brings new messages in, from the websocket (Type 3 frames), a push, or a pull of GetMsgList:
 * each is stored once with its sender's session, the user's max message id (setting
 * "MsgLogId_" + userId, which the max-id frame sends) moves up, visible ones are notified and
 * every new one is broadcast as "com.jaltelio.QDReader.message.NEW" with the message as "data".
 */
public class MessageSyncManager {
    public static final String ACTION_NEW = "com.jaltelio.QDReader.message.NEW";

    private static MessageSyncManager instance;
    private final MsgServiceComponents service;

    private MessageSyncManager(MsgServiceComponents service) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.service = service;
    }

    public static synchronized MessageSyncManager getInstance(MsgServiceComponents service) {
        if (instance == null || instance.service != service) {
            instance = new MessageSyncManager(service);
        }
        return instance;
    }

    /**
     * A reply with Result other than 0 is ignored. Data is the array of messages; a push (XGType)
     * carries one message as the object itself.
     */
    public void handleResponse(JSONObject json) {
        if (json == null || json.optInt("Result", 0) != 0) {
            return;
        }
        long userId = QDUserManager.getInstance().getUserId();
        JSONArray data = json.optJSONArray("Data");
        if (data == null) {
            if (!json.has("MsgId")) {
                return;
            }
            data = new JSONArray().put(json);
        }
        String maxKey = "MsgLogId_" + userId;
        long maxId = parseLong(QDConfig.getInstance().GetSetting(maxKey, "0"));
        long newMax = maxId;
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            if (item == null) {
                continue;
            }
            NoticeMessage msg = new NoticeMessage(item, userId);
            ChatSession session = new ChatSession(item);
            session.userId = userId;
            session.senderId = msg.senderId;
            if (msg.fromType != -1) {
                MessageSenderDao.saveSender(session);
            }
            long inserted = MessageRecordDao.insertMessage(msg);
            newMax = Math.max(newMax, msg.msgId);
            if (inserted <= 0) {
                continue;
            }
            if (msg.isVisible()) {
                service.showNotification(msg);
            }
            if (msg.formatType == 7) {
                MessageCache.getInstance().post(msg);
            }
            Intent intent = new Intent(ACTION_NEW);
            intent.putExtra("data", msg);
            intent.putExtra("from", msg.senderId);
            service.sendBroadcast(intent);
        }
        if (newMax > maxId) {
            QDConfig.getInstance().SetSetting(maxKey, String.valueOf(newMax));
        }
    }

    /**
     * Pulls the messages newer than the saved max id (blocking; call off the main thread).
     */
    public void fetchMessages(Context context) {
        long userId = QDUserManager.getInstance().getUserId();
        String maxId = QDConfig.getInstance().GetSetting("MsgLogId_" + userId, "0");
        QDHttpResp resp = PushApi.fetchMessagesAfter(maxId);
        if (resp != null && resp.isSuccess() && resp.hasJson()) {
            handleResponse(resp.getJson());
        }
    }

    /**
     * The messages of one dialog newer than afterId (local ids, all of them when afterId is 0),
     * oldest first; reading them marks them read. beforeId is not used by the store.
     */
    public ArrayList<NoticeMessage> queryMessages(Long dialogId, long beforeId, long afterId) {
        return MessageRecordDao.loadMessagesAfter(dialogId, QDUserManager.getInstance().getUserId(), afterId);
    }

    /**
     * Marks every unread message from target to self read.
     */
    public void removeMessages(long self, long target) {
        MessageRecordDao.markAllRead(self, target);
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            QDLog.exception(e);
            return 0L;
        }
    }
}
