package com.jaltelio.QDReader.core.network;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;

/**
 * Tries a request that failed on the way again, up to retryCount times; a request whose body was
 * already sent is not repeated.
 */
class RetryHandler extends DefaultHttpRequestRetryHandler {
    RetryHandler(int retryCount) {
        super(retryCount, false);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
}
