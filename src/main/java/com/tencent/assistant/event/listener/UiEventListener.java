package com.tencent.assistant.event.listener;

import android.os.Message;

/**
 * Receives the SDK's UI events (msg.what is the event id, msg.obj its subject) on the main thread.
 */
public interface UiEventListener {
    void handleUIEvent(Message msg);
}
