package com.tencent.assistant.utils;

/**
 * Runs the callbacks the SDK's managers register to bring their state up to date (for example the
 * download list read back from its table) on the background dispatcher, off the caller's thread.
 */
public final class CallbackManager {
    private static CallbackManager instance;

    public static synchronized CallbackManager getInstance() {
        if (instance == null) {
            instance = new CallbackManager();
        }
        return instance;
    }

    public void register(Runnable callback) {
        EventDispatcher.getInstance().post(callback);
    }
}
