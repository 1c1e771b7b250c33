package com.jaltelio.QDReader.webview;

import android.net.Uri;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.RequestConst;
import com.jaltelio.QDReader.webview.engine.AuthorizeConfig;

/**
 * The app's rule for JS plugins: besides the default's web pages, pages of the app's own server
 * (the host of its configured base URL) may call them whatever their scheme.
 */
public class QDAuthorizeConfig extends AuthorizeConfig {
    public QDAuthorizeConfig() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public boolean isAuthorized(String pageUrl, String namespace) {
        if (super.isAuthorized(pageUrl, namespace)) {
            return true;
        }
        if (pageUrl == null) {
            return false;
        }
        String host = Uri.parse(pageUrl).getHost();
        String serverHost = Uri.parse(RequestConst.getServerBase()).getHost();
        return host != null && host.equalsIgnoreCase(serverHost);
    }
}
