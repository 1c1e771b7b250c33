package com.talmetec.device.sdk.util;

import android.net.Proxy;

import org.apache.http.HttpHost;

/**
 * The network the device SDK's HTTP client works in: its log, and the proxy to go through (a
 * mobile WAP gateway), null when there is none.
 */
public final class NetworkEnvironment {
    private static final CommonUtils logger = new CommonUtils();

    private NetworkEnvironment() {
    }

    public static CommonUtils getLogger() {
        return logger;
    }

    public static HttpHost getProxyHost() {
        String host = Proxy.getDefaultHost();
        int port = Proxy.getDefaultPort();
        return host == null || host.length() == 0 || port <= 0 ? null : new HttpHost(host, port);
    }
}
