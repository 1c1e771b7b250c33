package com.tencent.assistant.download;

import android.os.Message;

/**
 * Hands one download event to the SDK's event bus.
 */
final class MessagePoster implements Runnable {
    private final DownloadProxy proxy;
    private final Message message;

    MessagePoster(DownloadProxy proxy, Message message) {
        this.proxy = proxy;
        this.message = message;
    }

    @Override
    public void run() {
        proxy.eventDispatcher.sendMessage(message);
    }
}
