package com.jaltelio.QDReader.components.msg;

import android.os.Handler;

import com.jaltelio.QDReader.components.entity.NoticeMessage;

/**
 * What the message dispatcher asks of the connection: send the max id, or send a reply whose
 * answer goes to a handler.
 */
public interface MsgController {
    void sendMaxId();

    void sendReplay(Handler resultHandler, int what, NoticeMessage msg);
}
