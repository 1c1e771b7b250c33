package com.jaltelio.QDReader.core.helper;

import android.app.Application;

/**
 * Start-up hook of the hot-fix layer: keeps the application and the patch address the cloud
 * config names. Downloading and loading patch code is not part of this build.
 */
public class ApplicationHelper {
    private static Application application;
    private static String hotFixUrl;

    public static void init(Application app) {
        application = app;
    }

    public static synchronized void setHotFixUrl(String url) {
        hotFixUrl = url;
    }
}
