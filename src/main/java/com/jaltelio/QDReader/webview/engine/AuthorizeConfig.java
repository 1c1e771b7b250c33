package com.jaltelio.QDReader.webview.engine;

import android.net.Uri;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

/**
 * Which pages may call the JS plugins. The class set with setClass decides; by default only pages
 * loaded over http or https may.
 */
public class AuthorizeConfig {
    private static Class<? extends AuthorizeConfig> configClass = AuthorizeConfig.class;
    private static AuthorizeConfig instance;

    public AuthorizeConfig() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public static synchronized void setClass(Class<? extends AuthorizeConfig> cls) {
        if (cls != null && cls != configClass) {
            configClass = cls;
            instance = null;
        }
    }

    public static synchronized AuthorizeConfig getInstance() {
        if (instance == null) {
            try {
                instance = configClass.newInstance();
            } catch (Exception e) {
                QDLog.exception(e);
                instance = new AuthorizeConfig();
            }
        }
        return instance;
    }

    /**
     * Whether the page at pageUrl may call the plugin under namespace.
     */
    public boolean isAuthorized(String pageUrl, String namespace) {
        if (pageUrl == null) {
            return false;
        }
        String scheme = Uri.parse(pageUrl).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}
