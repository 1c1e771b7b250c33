package com.jaltelio.QDReader.core.log;

import android.util.Log;

/**
 * The app's log: every message goes to the Android log under the tag "QDReader"; dSaveLog also
 * appends its line to the log file that setLogFile names, when one is set.
 */
public class QDLog {
    private static final String TAG = "QDReader";
    private static java.io.File logFile;

    public static void setLogFile(java.io.File file) {
        logFile = file;
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(TAG, tag + ": " + msg);
    }

    public static void message(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void exception(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static synchronized void dSaveLog(String tag, String msg) {
        Log.d(TAG, tag + ": " + msg);
        if (logFile == null) {
            return;
        }
        try (java.io.FileWriter writer = new java.io.FileWriter(logFile, true)) {
            writer.write(System.currentTimeMillis() + " " + tag + ": " + msg + "\n");
        } catch (java.io.IOException e) {
            Log.e(TAG, "dSaveLog", e);
        }
    }
}
