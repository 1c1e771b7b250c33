package com.tencent.halley;

import java.util.Map;

/**
 * Stand-in for the Halley SDK (com.tencent.halley, obfuscated), which no registry serves: the app's
 * own statistics reporter that the SDK falls back on. a reports one event (name, success, time
 * taken, size, values, real time) and tells whether it was taken.
 */
public interface a_2 {
    boolean a(String eventName, boolean success, long elapse, long size, Map<String, String> params, boolean realTime);
}
