package com.jaltelio.QDReader.components;

import android.app.Application;

import com.jaltelio.QDReader.QDCrashHandleActivity;
import com.jaltelio.QDReader.SplashActivity;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Sets up the main process's components: the crash handling, which shows the crash screen and
 * restarts through the splash screen.
 */
public class ComponentManager {
    private static ComponentManager instance;

    public static synchronized ComponentManager getInstance() {
        if (instance == null) {
            instance = new ComponentManager();
        }
        return instance;
    }

    private ComponentManager() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public void init(Application application) {
        QDCrashManager.setCrashActivity(QDCrashHandleActivity.class);
        QDCrashManager.setRestartActivity(SplashActivity.class);
        QDCrashManager.init(application);
    }
}
