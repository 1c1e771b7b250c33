package com.tencent.assistant.utils;

/**
 * Remembers that the SDK's native library could not be loaded from the system's library path,
 * so it had to be taken from the app's own copy.
 */
public final class SoUtil {
    private static volatile boolean loadFailed;

    private SoUtil() {
    }

    public static void setLoadFailed(boolean failed) {
        loadFailed = failed;
    }
}
