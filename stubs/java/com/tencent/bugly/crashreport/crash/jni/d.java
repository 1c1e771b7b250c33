package com.tencent.bugly.crashreport.crash.jni;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the crash-report SDK (com.tencent.bugly.crashreport.crash.jni, obfuscated), which no
 * registry serves: an answer of the crash server (a: HTTP status, b: its text). e(context) gives the
 * directory where native crash records are kept.
 */
public class d {
    public final int a;
    public final String b;

    public d(int status, String content) {
        this.a = status;
        this.b = content;
    }

    public static String e(Context context) {
        return new File(context.getFilesDir(), "native_crash").getAbsolutePath();
    }
}
