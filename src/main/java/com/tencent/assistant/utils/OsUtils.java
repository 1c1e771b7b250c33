package com.tencent.assistant.utils;

import android.os.Build;

public final class OsUtils {
    private OsUtils() {
    }

    /** The platform's API level. */
    public static int getOsVersion() {
        return Build.VERSION.SDK_INT;
    }
}
