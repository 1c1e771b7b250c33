package com.jaltelio.QDReader.components.entity.message;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

/**
 * One frame of the message websocket: its Type and the JSON object it travels as. toString is
 * the frame text that is sent.
 */
public class WsMessage {
    public final int type;
    public final JSONObject data;

    public WsMessage(int type, JSONObject data) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.type = type;
        this.data = data;
    }

    @Override
    public String toString() {
        return String.valueOf(data);
    }
}
