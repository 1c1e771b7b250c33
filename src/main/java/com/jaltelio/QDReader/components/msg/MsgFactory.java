/*
 * Builds the outgoing WsMessage for each request kind: type 2 for the stored message id, 4 for a
 * reply and 9 for a reading position. Each builder repeats the type inside the JSON and returns
 * null if a JSONException occurs. The reply Stamp is a string and the position Stamp a number,
 * matching how sendReplay and sendPosition read them back.
 */
package com.jaltelio.QDReader.components.msg;

import com.jaltelio.QDReader.components.entity.NoticeMessage;
import com.jaltelio.QDReader.components.entity.message.WsMessage;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgFactory {

    public MsgFactory() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * TimeStamp comes from the stored setting, which Long.valueOf requires to be a decimal number,
     * or the current time when none is stored; MsgId is the per-user stored id, defaulting to "0".
     */
    public static WsMessage buildMaxIdMsg() {
        QDLog.message("make max id msg");
        long currentTime = System.currentTimeMillis();
        WsMessage msg = null;
        JSONObject objdata = new JSONObject();
        try {
            objdata.put("Type", 2);
            String lasttime = QDConfig.getInstance().GetSetting("SettingUpdateBookTimeStamp", null);
            if (lasttime != null) {
                objdata.put("TimeStamp", Long.valueOf(lasttime));
            } else {
                objdata.put("TimeStamp", currentTime);
            }

            objdata.put("MsgId", QDConfig.getInstance().GetSetting("MsgLogId_" + QDUserManager.getInstance().getUserId(), "0"));// 新消息ID

        } catch (JSONException e) {
            QDLog.exception(e);
            objdata = null;
        }
        if (objdata != null) {


            msg = new WsMessage(2, objdata);
        }
        return msg;
    }

    /**
     * Stamp is the current time in ms as a string; MsgDispatcher matches the server's Stamp
     * against it to find the waiting reply.
     */
    public static WsMessage buildReplayMsg(NoticeMessage msg) {
        QDLog.message("make sendReplay msg");
        long currentTime = System.currentTimeMillis();
        WsMessage message = null;
        JSONObject objdata = new JSONObject();
        try {
            objdata.put("Type", 4);
            objdata.put("ToUserId", msg.senderId);
            objdata.put("Body", msg.msgBody);
            objdata.put("Stamp", currentTime + "");
        } catch (JSONException e) {
            QDLog.exception(e);
            objdata = null;
        }
        if (objdata != null) {
            message = new WsMessage(4, objdata);
        }
        return message;
    }

    /**
     * Stamp is the current time in ms as a number and becomes the pendingAcks key, so two
     * positions built in the same millisecond share one key.
     */
    public static WsMessage buildPositionMsg(String position,int bookId,int chapterId) {
        QDLog.message("make position msg");
        long currentTime = System.currentTimeMillis();
        WsMessage message = null;
        JSONObject objdata = new JSONObject();
        try {
            objdata.put("Type", 9);
            objdata.put("BookID", bookId);
            objdata.put("Position", position);
            objdata.put("Stamp", currentTime);
            objdata.put("ChapterId", chapterId);
        } catch (JSONException e) {
            QDLog.exception(e);
            objdata = null;
        }
        if (objdata != null) {
            message = new WsMessage(9, objdata);
        }
        return message;
    }
}
