package com.jaltelio.QDReader.webview;

import android.net.Uri;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.RequestConst;
import com.jaltelio.QDReader.webview.engine.AuthorizeConfig;

/**
 * The app's rule for JS plugins: of the default's web pages, only those of the app's own server may
 * call them: the host of its configured base URL, or with none set the domain of its built-in
 * server addresses (Urls).
 */
public class QDAuthorizeConfig extends AuthorizeConfig {
    private static final String APP_DOMAIN = "bookapp.example";

    public QDAuthorizeConfig() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public boolean isAuthorized(String pageUrl, String namespace) {
        // The default refuses a null URL, so pageUrl is set below.
        if (!super.isAuthorized(pageUrl, namespace)) {
            return false;
        }
        String host = Uri.parse(pageUrl).getHost();
        String serverBase = RequestConst.getServerBase();
        if (serverBase == null) {
            return host != null && (host.equalsIgnoreCase(APP_DOMAIN) || host.toLowerCase().endsWith("." + APP_DOMAIN));
        }
        String serverHost = Uri.parse(serverBase).getHost();
        return host != null && host.equalsIgnoreCase(serverHost);
    }
}
