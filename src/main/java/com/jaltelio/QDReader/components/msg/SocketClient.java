package com.jaltelio.QDReader.components.msg;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

/**
 * The message websocket. The library keeps the header map it is given and sends it with the
 * handshake, so setExtraHeaders fills that same map before connecting. Opens and text frames go
 * to the MsgConnectionManager; a close the manager did not ask for schedules a reopen.
 */
class SocketClient extends WebSocketClient {
    private final MsgConnectionManager owner;
    private final Map<String, String> headers;

    SocketClient(URI uri, MsgConnectionManager owner) {
        this(uri, owner, new HashMap<String, String>());
    }

    private SocketClient(URI uri, MsgConnectionManager owner, Map<String, String> headers) {
        super(uri, new Draft_6455(), headers, 0);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.owner = owner;
        this.headers = headers;
    }

    void setExtraHeaders(HashMap<String, String> extra) {
        headers.clear();
        headers.putAll(extra);
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
        QDLog.message("socket open");
        owner.onOpen(handshake);
    }

    @Override
    public void onMessage(String message) {
        owner.onReceiveMsg(message);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        QDLog.message("socket close:" + code + " " + reason);
        if (owner.autoReconnect) {
            owner.reopenConnection();
        }
        owner.autoReconnect = true;
    }

    @Override
    public void onError(Exception ex) {
        QDLog.exception(ex);
    }
}
