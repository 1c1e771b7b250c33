package com.jaltelio.QDReader.core.network;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Receives the stages of one request. beforeStart and beforeSuccess run on the worker thread;
 * onStart, onLoading, onSuccess, onError, onLogin and onStop run on the main thread. onSuccess and
 * onError both end in onHttpEvent, for callers that handle every outcome in one place.
 */
public class QDHttpCallback {
    public QDHttpCallback() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public void beforeStart() {
    }

    public void onStart() {
    }

    public void beforeSuccess(QDHttpResp resp) {
    }

    public void onSuccess(QDHttpResp resp) {
        onHttpEvent(resp);
    }

    public void onError(QDHttpResp resp) {
        onHttpEvent(resp);
    }

    public void onHttpEvent(QDHttpResp resp) {
    }

    /**
     * Download progress, every 500 ms while a download runs.
     */
    public void onLoading(long totalLength, long downloadedLength) {
    }

    /**
     * The server answered 401: the session is no longer valid.
     */
    public void onLogin() {
    }

    /**
     * A download was cancelled before it completed.
     */
    public void onStop() {
    }
}
