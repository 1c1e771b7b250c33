package com.tencent.halley.scheduler.b;

/**
 * Stand-in for the Halley SDK (com.tencent.halley.scheduler.b, obfuscated), which no registry
 * serves: a(name, value) keeps a value in the scheduler's settings.
 */
public class b_2 {
    public static void a(String key, String value) {
        a_2 store = a_2.a();
        synchronized (store) {
            store.values.put(key, value);
        }
    }
}
