/*
 * Handles the login-complete broadcast by writing the token from its extra into the smtt SDK
 * CookieManager for the domain that CookieStore reports. Before writing, it clears every cookie
 * when that domain's cookie string already holds the token name two or more times. It then calls
 * CookieSyncManager.sync.
 */
package com.jaltelio.QDReader.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.CookieStore;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

class CookieLoginReceiver extends BroadcastReceiver {
    final DailyWorksService service;

    CookieLoginReceiver(DailyWorksService service) {
        this.service = service;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored. The comparison ignores case.
        if (intent.getAction().equalsIgnoreCase("com.jaltelio.QDReader.ACTION_LOGIN_COMPLETE")) {
            // The raw cookie string is read under the extra key "CmfuToken". A domain attribute is
            // appended to it below.
            String cookieStr = intent.getStringExtra("CmfuToken");
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // A failure while reading or counting the existing cookies is only logged, so the new
            // cookie is still written.
            try {
                // Drop stale cookies when the token has been stored more than once
                if (StringUtils.countOccurrences(cookieManager.getCookie(CookieStore.getInstance().getCookieDomain()), "cmfuToken") >= 2) {
                    cookieManager.removeAllCookie();
                }
            } catch (Exception ex) {
                QDLog.exception(ex);
            }
            // For a domain d the stored value becomes cookieStr + "; domain=.d". The leading dot
            // makes the cookie cover subdomains of d as well.
            cookieManager.setCookie(CookieStore.getInstance().getCookieDomain(), cookieStr + "; domain=." + CookieStore.getInstance().getCookieDomain());
            CookieSyncManager.getInstance().sync();
        }
    }
}
