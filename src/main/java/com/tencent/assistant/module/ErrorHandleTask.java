package com.tencent.assistant.module;

import com.tencent.assistant.global.GlobalManager;
import com.tencent.assistant.event.EventDispatcher;

/**
 * Tells the SDK that initialisation failed for good (event 1027, with the error code).
 */
final class ErrorHandleTask implements Runnable {
    private final int errorCode;

    ErrorHandleTask(InitializeEngine engine, int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        EventDispatcher dispatcher = GlobalManager.self().getEventDispatcher();
        dispatcher.sendMessage(dispatcher.obtainMessage(1027, errorCode));
    }
}
