package com.tencent.assistant.debug;

import android.util.Log;

/**
 * The SDK's step-by-step log of what it does (init, patch checks, tasks), on the platform log.
 */
public final class DebugManager {
    private static DebugManager instance;

    public static synchronized DebugManager getInstance() {
        if (instance == null) {
            instance = new DebugManager();
        }
        return instance;
    }

    public void printUILog(String msg) {
        Log.i("SuperAppSDK", msg);
    }
}
