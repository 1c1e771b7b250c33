package com.jaltelio.QDReader.core.network;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

final class NullAuthenticator implements okhttp3.b_2 {

    NullAuthenticator() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public okhttp3.az a(okhttp3.bj route, okhttp3.bf response) {
        // Always yields null, building no replacement request for any route or response.
        return null;
    }
}
