package com.tencent.bugly.proguard;

import android.util.Log;

/**
 * Stand-in for the crash-report SDK's log (com.tencent.bugly.proguard, obfuscated), which no
 * registry serves: a (verbose), c (info), d (warning), e (error) and b (error, for throwables) write
 * to the platform log under the tag "CrashReport". Each returns true once the line is logged, so
 * the caller doesn't print it again.
 */
public class L {
    private static final String TAG = "CrashReport";

    private static String format(String fmt, Object... args) {
        if (fmt == null) {
            return "null";
        }
        try {
            return args == null || args.length == 0 ? fmt : String.format(fmt, args);
        } catch (RuntimeException e) {
            return fmt;
        }
    }

    public static boolean a(String fmt, Object... args) {
        Log.v(TAG, format(fmt, args));
        return true;
    }

    public static boolean a(Throwable t) {
        Log.w(TAG, t);
        return true;
    }

    public static boolean b(Throwable t) {
        Log.e(TAG, "", t);
        return true;
    }

    public static boolean c(String fmt, Object... args) {
        Log.i(TAG, format(fmt, args));
        return true;
    }

    public static boolean d(String fmt, Object... args) {
        Log.w(TAG, format(fmt, args));
        return true;
    }

    public static boolean e(String fmt, Object... args) {
        Log.e(TAG, format(fmt, args));
        return true;
    }
}
