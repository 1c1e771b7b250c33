package com.tencent.assistant.oem.superapp.js;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.assistant.global.GlobalManager;

import java.util.Collection;

/**
 * The pages trusted with the JS bridge: those on the SDK's page domain and those the server gave
 * as the SDK's pages.
 */
public final class JsWhitelist {
    static final String PAGE_DOMAIN = "pages.example";
    private static JsWhitelist instance;

    public static synchronized JsWhitelist getInstance() {
        if (instance == null) {
            instance = new JsWhitelist();
        }
        return instance;
    }

    public boolean isTrusted(String url) {
        String host = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        if (host.equals(PAGE_DOMAIN) || host.endsWith("." + PAGE_DOMAIN)) {
            return true;
        }
        Collection<String> pageUrls = GlobalManager.self().getAllPageUrls();
        if (pageUrls != null) {
            for (String pageUrl : pageUrls) {
                if (!TextUtils.isEmpty(pageUrl) && host.equals(Uri.parse(pageUrl).getHost())) {
                    return true;
                }
            }
        }
        return false;
    }
}
