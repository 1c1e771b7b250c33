package com.jaltelio.QDReader.core.network;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Runs for every reply the parent's client receives: remembers it, and keeps a cmfuToken the first
 * Set-Cookie hands out, as HttpRequestManager.handleLoginResponse does.
 */
class ResponseInterceptor implements HttpResponseInterceptor {
    final QDHttpClient parent;

    ResponseInterceptor(QDHttpClient qdHttpClient) {
        this.parent = qdHttpClient;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public void process(HttpResponse response, HttpContext context) {
        this.parent.lastResponse = response;
        Header header = response.getFirstHeader("Set-Cookie");
        if (header != null) {
            String cookie = header.getValue();
            if (cookie.indexOf(";") > 0) {
                cookie = cookie.substring(0, cookie.indexOf(";")).trim();
            }
            String[] pair = cookie.split("=", 2);
            if (pair.length == 2 && "cmfuToken".equalsIgnoreCase(pair[0])) {
                CookieStore.getInstance().saveCmfuToken(pair[1]);
            }
        }
    }
}
