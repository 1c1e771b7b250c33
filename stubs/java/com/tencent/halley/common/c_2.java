package com.tencent.halley.common;

import android.util.Log;

/**
 * Stand-in for the Halley SDK's log (com.tencent.halley.common, obfuscated), which no registry
 * serves: c writes an info line to the platform log.
 */
public class c_2 {
    public static void c(String tag, String message) {
        Log.i(tag, message);
    }
}
