package com.jaltelio.QDReader.components.messagesync;

import com.jaltelio.QDReader.components.entity.NoticeMessage;

/**
 * A view that shows the in-app banner for a message MessageCache hands it.
 */
public interface MessageListener {
    void onMessage(NoticeMessage msg);
}
