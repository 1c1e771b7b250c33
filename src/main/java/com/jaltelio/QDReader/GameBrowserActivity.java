/*
 * Hosts a web page in the QDBrowserActivity web view with a translucent status bar. This class
 * turns JavaScript on in onResume and off in onStop. When syncCookies runs, it writes a cmfuToken
 * cookie for the session cookie domain into the cookie store.
 */
package com.jaltelio.QDReader;

import android.os.Bundle;

import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.CookieStore;
import com.jaltelio.QDReader.webview.QDBrowserActivity;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

public class GameBrowserActivity extends QDBrowserActivity {
    public GameBrowserActivity() {
        // Dalvik class verification workaround
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setStatusBarTranslucent(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void syncCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        String cmfuAndDomain = prepareLauncher();
        cookieManager.setCookie(CookieStore.getInstance().getCookieDomain(), cmfuAndDomain);
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Turned back on at each resume because onStop turns it off, so page scripts run only
        // while the page is shown.
        this.webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.webView.getSettings().setJavaScriptEnabled(false);
    }

    /**
     * Initialises QDConfig on demand. Returns null for an empty token; for example, token "abc"
     * gives "cmfuToken=abc; domain=.reader.example" (the session cookie's domain, CookieStore), and
     * the leading dot covers subdomains.
     */
    private String prepareLauncher() {
        if (!QDConfig.isInitialized()) {
            QDConfig.getInstance().init();
        }
        String cmfuToken = QDConfig.getInstance().GetSetting("SettingCmfuToken", "");
        if (cmfuToken == null || cmfuToken.length() <= 0) {
            return null;
        }
        return "cmfuToken=" + cmfuToken + "; domain=." + CookieStore.getInstance().getCookieDomain();
    }
}
