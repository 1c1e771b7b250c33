package com.tencent.assistant.event;

import android.os.Message;

import com.tencent.assistant.event.listener.UiEventListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps, per event id, the listeners that want that event, and hands each event to them in the
 * order they were added. A listener added twice for one id gets the event once.
 */
public final class EventController {
    private static EventController instance;

    private final Map<Integer, List<UiEventListener>> listeners = new ConcurrentHashMap<>();

    public static synchronized EventController getInstance() {
        if (instance == null) {
            instance = new EventController();
        }
        return instance;
    }

    public synchronized void addUIEventListener(int eventId, UiEventListener listener) {
        if (listener == null) {
            return;
        }
        List<UiEventListener> list = listeners.get(eventId);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(eventId, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void removeUIEventListener(int eventId, UiEventListener listener) {
        List<UiEventListener> list = listeners.get(eventId);
        if (list != null) {
            list.remove(listener);
        }
    }

    void dispatch(Message msg) {
        List<UiEventListener> list = listeners.get(msg.what);
        if (list != null) {
            for (UiEventListener listener : list) {
                listener.handleUIEvent(msg);
            }
        }
    }
}
