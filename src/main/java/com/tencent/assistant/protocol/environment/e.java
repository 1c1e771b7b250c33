package com.tencent.assistant.protocol.environment;

/**
 * The SDK's clock environment: j() is how far the server's clock is ahead of the device's, in
 * milliseconds. No server answer has set it here, so the device's clock is taken as is.
 */
public final class e {
    private static e instance;
    private volatile long serverTimeOffset;

    public static synchronized e a() {
        if (instance == null) {
            instance = new e();
        }
        return instance;
    }

    public long j() {
        return serverTimeOffset;
    }
}
