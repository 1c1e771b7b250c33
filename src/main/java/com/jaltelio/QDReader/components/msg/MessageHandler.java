package com.jaltelio.QDReader.components.msg;

import com.jaltelio.QDReader.components.entity.message.StampEntry;

/**
 * Told when the server echoes the Stamp of a position frame the connection still waited for.
 */
public interface MessageHandler {
    void onStampAck(StampEntry entry);
}
