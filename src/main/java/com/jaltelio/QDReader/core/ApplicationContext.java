package com.jaltelio.QDReader.core;

import android.app.Application;

/**
 * Holds the process's Application, set once by BaseApplication (and by the services that run in
 * their own process), so that code without a Context can reach resources, files and broadcasts.
 */
public class ApplicationContext {
    private static Application instance;

    public static Application getInstance() {
        return instance;
    }

    public static void setApplicationContext(Application application) {
        instance = application;
    }
}
