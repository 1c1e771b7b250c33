/*
 * Static init hook that takes the Application; its body is empty, so calling it has no effect.
 */
package com.jaltelio.QDReader.app;

import android.app.Application;

public class AppHelper {

    public static void init(Application application) {
    }
}
