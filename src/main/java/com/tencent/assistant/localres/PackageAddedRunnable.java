package com.tencent.assistant.localres;

import android.os.Message;

import com.tencent.assistant.global.GlobalManager;

/**
 * Sends a package event of the app cache (1012 added, 1013 removed) to the SDK's listeners.
 */
final class PackageAddedRunnable implements Runnable {
    private final Message message;

    PackageAddedRunnable(LocalAppCache cache, Message message) {
        this.message = message;
    }

    @Override
    public void run() {
        GlobalManager.self().getEventDispatcher().sendMessage(message);
    }
}
