package com.jaltelio.QDReader.components.msg;

import com.jaltelio.QDReader.components.entity.message.StampEntry;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

/**
 * An acked stamp from the discussion page means the server knows the user is in that book's
 * area, so discussion messages still waiting for that book are sent again.
 */
class MessageEventListener implements MessageHandler {
    final MsgServiceComponents service;

    MessageEventListener(MsgServiceComponents service) {
        this.service = service;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onStampAck(StampEntry entry) {
        QDLog.message("stamp ack:" + entry.stamp + " " + entry.pageName);
        if ("DiscussAreaActivity".equals(entry.pageName)) {
            service.setDiscussLevel(entry.bookId);
        }
    }
}
