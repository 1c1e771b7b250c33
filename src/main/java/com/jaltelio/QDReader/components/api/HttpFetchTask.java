package com.jaltelio.QDReader.components.api;

import android.os.Handler;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.core.network.QDHttpResp;

/**
 * Fetches the book's info on the current thread and posts the reply to the handler: a successful
 * reply through ResponseDispatcher, a failed one to the callback's onError.
 */
final class HttpFetchTask implements Runnable {
    final int bookId;
    final Handler handler;
    final JsonTripleCallback callback;

    HttpFetchTask(int bookId, Handler handler, JsonTripleCallback callback) {
        this.bookId = bookId;
        this.handler = handler;
        this.callback = callback;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        QDHttp qdHttp = new QDHttp();
        qdHttp.setUseCache(false);
        final QDHttpResp resp = qdHttp.getSync(Urls.getBookInfoUrl(bookId));
        if (resp != null && resp.isSuccess()) {
            handler.post(new ResponseDispatcher(this, resp));
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(resp == null ? "" : resp.getErrorMessage());
                    }
                }
            });
        }
    }
}
