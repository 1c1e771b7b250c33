package com.tencent.assistant.event;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The SDK's event bus: a message sent here (obtainMessage(eventId, subject), then sendMessage) is
 * handed on the main thread to the listeners its EventController keeps for that event id.
 */
public final class EventDispatcher extends Handler {
    private static EventDispatcher instance;

    private final EventController controller;

    private EventDispatcher(EventController controller) {
        super(Looper.getMainLooper());
        this.controller = controller;
    }

    public static synchronized EventDispatcher getInstance(EventController controller) {
        if (instance == null) {
            instance = new EventDispatcher(controller);
        }
        return instance;
    }

    @Override
    public void handleMessage(Message msg) {
        controller.dispatch(msg);
    }
}
