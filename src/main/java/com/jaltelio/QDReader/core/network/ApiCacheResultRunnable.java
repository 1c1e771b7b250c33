package com.jaltelio.QDReader.core.network;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Delivers the first pass of a cache-first GET. When that pass already went to the network it is
 * the final result; a copy from the cache is delivered only when it is a success, since the
 * network pass that follows reports any failure.
 */
final class ApiCacheResultRunnable implements Runnable {
    final ApiRequestTask task;
    final QDHttpResp resp;
    final boolean fromNetwork;

    ApiCacheResultRunnable(ApiRequestTask task, QDHttpResp resp, boolean fromNetwork) {
        this.task = task;
        this.resp = resp;
        this.fromNetwork = fromNetwork;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        QDHttpCallback callback = task.callback;
        if (callback == null) {
            return;
        }
        if (resp.isSuccess()) {
            callback.onSuccess(resp);
        } else if (fromNetwork) {
            callback.onError(resp);
        }
    }
}
