package com.tencent.bugly.proguard;

import java.util.UUID;

/**
 * Stand-in for the crash-report SDK (com.tencent.bugly.proguard, obfuscated), which no registry
 * serves: this process's launch, an id made once per process (a()) and the time it was made (b()).
 */
public class C {
    private static final String LAUNCH_ID = UUID.randomUUID().toString();
    private static final long LAUNCH_TIME = System.currentTimeMillis();

    public static String a() {
        return LAUNCH_ID;
    }

    public static long b() {
        return LAUNCH_TIME;
    }
}
