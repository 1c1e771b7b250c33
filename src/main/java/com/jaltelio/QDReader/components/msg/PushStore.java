package com.jaltelio.QDReader.components.msg;

import com.jaltelio.QDReader.components.entity.message.WsMessage;

/**
 * Takes each frame with a Type that the connection receives.
 */
public interface PushStore {
    void onMessage(WsMessage msg);
}
