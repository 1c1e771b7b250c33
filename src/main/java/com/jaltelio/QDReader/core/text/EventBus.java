package com.jaltelio.QDReader.core.text;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The app's one event bus: screens register, and each posted event goes to their @Subscribe
 * methods for its type.
 */
public class EventBus extends Bus {
    private static final EventBus instance = new EventBus();

    private EventBus() {
        super(ThreadEnforcer.ANY);
    }

    public static EventBus getInstance() {
        return instance;
    }
}
