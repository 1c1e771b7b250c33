package com.tencent.assistant.module;

import com.tencent.assistant.event.EventDispatcher;
import com.tencent.assistant.global.GlobalManager;
import com.tencent.assistant.protocol.scu.ScuManager;

/**
 * Tells the SDK that the server granted initialisation (event 1026); the secure channel counts as
 * ready from then on.
 */
final class InitPhotonTask implements Runnable {
    InitPhotonTask(InitializeEngine engine) {
    }

    @Override
    public void run() {
        ScuManager.getInstance().setReady(true);
        EventDispatcher dispatcher = GlobalManager.self().getEventDispatcher();
        dispatcher.sendMessage(dispatcher.obtainMessage(1026));
    }
}
