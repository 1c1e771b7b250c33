/*
 * Routes each incoming WsMessage by type: 1 answers with sendMaxId, 5 passes a reply answer to the
 * waiting handler, 7 marks sent messages and stores them, and 3 is forwarded raw to
 * MessageSyncManager; other types are ignored. Types 5 and 7 both first take the matching
 * PendingMessage out of the connection's pendingMsgs by its Stamp string.
 */
package com.jaltelio.QDReader.components.msg;

import android.os.Bundle;
import android.os.Message;

import com.jaltelio.QDReader.components.entity.NoticeMessage;
import com.jaltelio.QDReader.components.entity.message.PendingMessage;
import com.jaltelio.QDReader.components.entity.message.WsMessage;
import com.jaltelio.QDReader.components.messagesync.MessageSyncManager;
import com.jaltelio.QDReader.components.sqlite.MessageRecordDao;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * class to dispatch msg
 */
public class MsgDispatcher {
    private final MessageSyncManager listener;
    private final MsgConnectionManager connection;


    public MsgDispatcher(MessageSyncManager msgSender, MsgConnectionManager connection) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }

        this.listener = msgSender;
        this.connection = connection;
    }

    private void forwardRaw(JSONObject jsonObject) {
        listener.handleResponse(jsonObject);
    }

    /**
     * Scans all pending messages, keeping the last one whose stamp equals the JSON Stamp, and
     * removes it so it is answered only once; null JSON or no match returns null.
     */
    private PendingMessage takePendingByStamp(JSONObject json){
        if (json == null){
            return null;
        }

        String tag = json.optString("Stamp");
        PendingMessage target = null;
        for (PendingMessage pendingMessage : connection.pendingMsgs) {

            if(tag.equals(pendingMessage.stamp)){
                target = pendingMessage;
            }
        }

        if (target != null){
            connection.pendingMsgs.remove(target);
        }

        return target;
    }

    /**
     * The pending entry is removed whatever the result; only Result 0 sets each payload message to
     * state 4 and saves them, and the payload must be an ArrayList of NoticeMessage.
     */
    private void handleSendResult(JSONObject jsonObject) {
        // mark the pending messages as sent and persist them
        PendingMessage target = takePendingByStamp(jsonObject);

        if (target != null && jsonObject.optInt("Result", -1) == 0){
            ArrayList<NoticeMessage> messages = (ArrayList<NoticeMessage>) target.payload;
            for (NoticeMessage message: messages){
                message.state = 4;
            }
            // persist message in database
            MessageRecordDao.saveMessages(messages);


        }
    }

    /**
     * The raw answer JSON goes under "re" with the original payload and what code, which the
     * sendReplay caller uses to tell an answer from a send failure.
     */
    private void handleReply(JSONObject json) {
        PendingMessage target = takePendingByStamp(json);
        if (target != null){
            Message msg = Message.obtain();
            Bundle data = new Bundle();
            data.putString("re", json.toString());

            msg.setData(data);
            msg.obj = target.payload;
            msg.what = target.what;
            target.handler.sendMessage(msg);

        }
    }


    /**
     * A null message is only logged.
     */
    public void dispatch(WsMessage msgCmd) {

        if (msgCmd == null) {
            QDLog.message("receive QDMsg is null");
        } else {
            QDLog.message("handleMsg");

            switch (msgCmd.type) {
                case 1: {
                    connection.sendMaxId();

                    break;
                }


                case 5: {
                    handleReply(msgCmd.data);
                    break;
                }

                case 7:
                {
                    handleSendResult(msgCmd.data);
                    break;
                }

                case 3: {
                    forwardRaw(msgCmd.data);
                    break;
                }

            }

        }
    }





}
