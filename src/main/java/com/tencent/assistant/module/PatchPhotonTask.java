package com.tencent.assistant.module;

import com.tencent.assistant.event.EventDispatcher;
import com.tencent.assistant.global.GlobalManager;
import com.tencent.assistant.protocol.scu.ScuManager;

/**
 * Tells the SDK that initialisation is done once the installed patch was checked (event 1026).
 */
final class PatchPhotonTask implements Runnable {
    PatchPhotonTask(PatchVerifyEngine engine) {
    }

    @Override
    public void run() {
        ScuManager.getInstance().setReady(true);
        EventDispatcher dispatcher = GlobalManager.self().getEventDispatcher();
        dispatcher.sendMessage(dispatcher.obtainMessage(1026));
    }
}
