package com.jaltelio.QDReader.components.msg;

import com.jaltelio.QDReader.components.entity.message.WsMessage;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

/**
 * Hands received frames to the service's MsgDispatcher. A frame that comes before onCreate has
 * made the dispatcher is only logged.
 */
class PushListener implements PushStore {
    final MsgServiceComponents service;

    PushListener(MsgServiceComponents service) {
        this.service = service;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onMessage(WsMessage msg) {
        MsgDispatcher dispatcher = service.messageSyncer;
        if (dispatcher != null) {
            dispatcher.dispatch(msg);
        } else {
            QDLog.message("msg before dispatcher: " + msg);
        }
    }
}
