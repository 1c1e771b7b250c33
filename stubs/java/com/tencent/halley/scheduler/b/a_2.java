package com.tencent.halley.scheduler.b;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Halley SDK's settings (com.tencent.halley.scheduler.b, obfuscated), which no
 * registry serves: the values the scheduler keeps by name, in memory; a() gives the store.
 */
public class a_2 {
    private static final a_2 instance = new a_2();
    final Map<String, String> values = new HashMap<>();

    public static a_2 a() {
        return instance;
    }

    public synchronized String get(String key) {
        return values.get(key);
    }
}
