package com.jaltelio.QDReader.core.network;

import android.net.Uri;
import android.webkit.CookieManager;

import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

/**
 * The session cookie. Its value (the cmfuToken the server hands out at login) is kept in QDConfig
 * under "SettingCmfuToken", sent as "Cookie: cmfuToken=..." with every request, and copied into
 * the web views' cookie store for the server's domain.
 */
public class CookieStore {
    private static final String SETTING_TOKEN = "SettingCmfuToken";
    private static CookieStore instance;

    private CookieStore() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public static synchronized CookieStore getInstance() {
        if (instance == null) {
            instance = new CookieStore();
        }
        return instance;
    }

    private String getToken() {
        String token = QDConfig.getInstance().GetSetting(SETTING_TOKEN, "");
        return token == null ? "" : token;
    }

    /**
     * The Cookie header value, "cmfuToken=<token>", or "" when there is no session.
     */
    public String getCookie() {
        String token = getToken();
        return token.length() > 0 ? "cmfuToken=" + token : "";
    }

    public String getCmfuToken() {
        return getCookie();
    }

    /**
     * Keeps the token taken from a Set-Cookie reply.
     */
    public void saveCmfuToken(String token) {
        QDConfig.getInstance().SetSetting(SETTING_TOKEN, token == null ? "" : token);
    }

    /**
     * Keeps the token a login returned and hands it to the web views.
     */
    public void setCmfuToken(String token) {
        saveCmfuToken(token);
        sync();
    }

    /**
     * Replaces the session with the cmfuToken in cookies ("cmfuToken=x; ..."); null ends it.
     */
    public void setCookies(String cookies) {
        String token = "";
        if (cookies != null) {
            for (String part : cookies.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && "cmfuToken".equalsIgnoreCase(pair[0])) {
                    token = pair[1];
                }
            }
        }
        setCmfuToken(token);
    }

    /**
     * The host the session cookie belongs to: the server base's host when it is set.
     */
    public String getCookieDomain() {
        String base = RequestConst.getServerBase();
        return base != null ? Uri.parse(base).getHost() : "reader.example";
    }

    /**
     * Copies the session cookie into the web views' cookie store.
     */
    public void sync() {
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            String domain = getCookieDomain();
            cookieManager.setCookie(domain, "cmfuToken=" + getToken() + "; domain=." + domain);
        } catch (Exception e) {
            QDLog.exception(e);
        }
    }

    public void syncCookies() {
        sync();
    }

    /**
     * Copies the session cookie into the web views' store and writes that store to disk.
     */
    public void flush() {
        sync();
        try {
            CookieManager.getInstance().flush();
        } catch (Exception e) {
            QDLog.exception(e);
        }
    }
}
