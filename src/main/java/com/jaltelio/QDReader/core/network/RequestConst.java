package com.jaltelio.QDReader.core.network;

import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Constants of the app's requests, and the one setting that points them all at another server.
 */
public class RequestConst {
    /**
     * The build number the app reports, the manifest's android:versionCode.
     */
    public static final String HEADER_VER = "1";
    /**
     * QDConfig key of the server base, for example "http://127.0.0.1:8080/". When it is set,
     * Urls builds every server address on it, and the few addresses written out elsewhere are
     * moved onto it with toServer.
     */
    public static final String SETTING_SERVER_BASE = "SettingServerBase";

    public RequestConst() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * The server base, always ending in "/", or null when the setting is empty.
     */
    public static String getServerBase() {
        String base = QDConfig.getInstance().GetSetting(SETTING_SERVER_BASE, "");
        if (base == null || base.length() == 0) {
            return null;
        }
        return base.endsWith("/") ? base : base + "/";
    }

    /**
     * With a server base set, "http://host:port/a/b?c" becomes base + "a/b?c"; otherwise url is
     * returned unchanged.
     */
    public static String toServer(String url) {
        String base = getServerBase();
        if (base == null || url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        int path = url.indexOf('/', scheme + 3);
        return path < 0 ? base : base + url.substring(path + 1);
    }
}
