/*
 * Declines every authentication challenge: authenticate returns null, which tells OkHttp not to
 * retry, so a 401 response is handed back to the caller unchanged.
 */
package com.jaltelio.QDReader.core.network;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

final class NullAuthenticator implements okhttp3.Authenticator {

    NullAuthenticator() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public okhttp3.Request authenticate(okhttp3.Route route, okhttp3.Response response) {
        return null;
    }
}
