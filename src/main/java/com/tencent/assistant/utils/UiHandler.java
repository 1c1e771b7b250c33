package com.tencent.assistant.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Handlers the SDK posts to: the main-thread one (getInstance(), getMainHandler()) and, by name,
 * one on a background thread of that name, made the first time it is asked for.
 */
public final class UiHandler {
    private static Handler mainHandler;
    private static final Map<String, Handler> namedHandlers = new HashMap<>();

    private UiHandler() {
    }

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static Handler getInstance() {
        return getMainHandler();
    }

    public static synchronized Handler getInstance(String name) {
        Handler handler = namedHandlers.get(name);
        if (handler == null) {
            HandlerThread thread = new HandlerThread(name);
            thread.start();
            handler = new Handler(thread.getLooper());
            namedHandlers.put(name, handler);
        }
        return handler;
    }
}
