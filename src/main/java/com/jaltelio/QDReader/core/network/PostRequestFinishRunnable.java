package com.jaltelio.QDReader.core.network;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

final class PostRequestFinishRunnable implements Runnable {
    final PostRequestTask task;
    final QDHttpResp resp;

    PostRequestFinishRunnable(PostRequestTask task, QDHttpResp resp) {
        this.task = task;
        this.resp = resp;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        QDHttpCallback callback = task.callback;
        if (callback != null) {
            if (resp.isSuccess()) {
                callback.onSuccess(resp);
            } else {
                callback.onError(resp);
            }
        }
    }
}
