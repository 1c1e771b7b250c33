package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpResp;

/**
 * When run, delivers a finished reply's JSON to the task's callback. Only the second onSuccess
 * argument is filled in.
 */
class ResponseDispatcher implements Runnable {
    final HttpFetchTask task;
    final QDHttpResp response;
    ResponseDispatcher(HttpFetchTask task, QDHttpResp response) {
        this.task = task;
        this.response = response;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run()
    {
        // The callback is read at run time, so if it is cleared beforehand, the result is dropped
        // silently.
        if (task.callback != null) {
            task.callback.onSuccess(null, response.getJson(), null);
        }
    }
}
