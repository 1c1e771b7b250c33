package com.tencent.halley.common;

import android.content.Context;

/**
 * Stand-in for the Halley SDK's start-up (com.tencent.halley.common, obfuscated), which no registry
 * serves: a(context, appId, appName, channel) starts the SDK for the app; a() gives the app's
 * context once started, null before.
 */
public class g {
    private static Context context;
    private static String appId;
    private static String appName;
    private static String channel;

    public static synchronized Context a() {
        return context;
    }

    public static synchronized void a(Context ctx, String id, String name, String channelId) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        appId = id;
        appName = name;
        channel = channelId;
        c_2.c("Halley", "init appId=" + appId + " appName=" + appName + " channel=" + channel);
    }
}
