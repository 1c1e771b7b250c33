package com.jaltelio.QDReader.core.text;

/**
 * The app's event bus under the name some screens use.
 */
public class EventDispatcher {
    public static EventBus getInstance() {
        return EventBus.getInstance();
    }
}
