package com.tencent.assistant.utils;

import android.os.Handler;

/**
 * Runs the SDK's background work (loading the app list, reading and writing its tables, flushing
 * statistics) one task after another on its own thread.
 */
public final class EventDispatcher {
    private static EventDispatcher instance;

    private final Handler handler;

    private EventDispatcher() {
        handler = UiHandler.getInstance("superapp_event_dispatcher");
    }

    public static synchronized EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
        }
        return instance;
    }

    public void post(Runnable task) {
        handler.post(task);
    }
}
