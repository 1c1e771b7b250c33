package com.tencent.assistant.utils;

import java.io.File;

/**
 * Tells whether the device is rooted: 1 when an su binary is found in one of the usual places.
 */
public final class RootChecker {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su",
            "/system/sbin/su", "/vendor/bin/su"};

    private RootChecker() {
    }

    public static Integer getRootFlag() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return 1;
            }
        }
        return 0;
    }
}
