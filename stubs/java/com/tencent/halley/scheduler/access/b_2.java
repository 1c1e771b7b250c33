package com.tencent.halley.scheduler.access;

import android.content.Context;

/**
 * Stand-in for the Halley SDK (com.tencent.halley.scheduler.access, obfuscated), which no registry
 * serves: a(context, appId, appName, channel) makes the app's access scheduler, a() gives it once
 * made, null before.
 */
public class b_2 {
    private static com.tencent.halley.scheduler.a_2 scheduler;

    public static synchronized com.tencent.halley.scheduler.a_2 a() {
        return scheduler;
    }

    public static synchronized com.tencent.halley.scheduler.a_2 a(Context context, String appId, String appName, String channel) {
        if (scheduler == null) {
            scheduler = new com.tencent.halley.scheduler.a_2();
        }
        return scheduler;
    }
}
