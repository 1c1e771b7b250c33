/*
 * Bridges the HTTP layer to a BookDetailCallback for a single book. A parsed entity goes to
 * onBookInfo, a null parse result becomes error -6, and a failed request becomes error -1.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.components.entity.BookInteractionInfo;
import com.jaltelio.QDReader.components.listener.BookDetailCallback;
import com.jaltelio.QDReader.components.listener.BookParser;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

/**
 * Turns a book-info reply into a BookInteractionInfo.
 */
final class SingleEntityCallback extends QDHttpCallback {
    final BookDetailCallback listener;
    SingleEntityCallback(BookDetailCallback listener) {
        this.listener = listener;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSuccess(QDHttpResp resp)
    {
        // parseBookInfo receives resp.getJson() directly. A null result from it, whatever the
        // cause, is reported as -6 together with the original reply, so the listener still has the
        // response.
        BookInteractionInfo entity = BookParser.parseBookInfo(resp.getJson());
        if (entity != null) {
            listener.onBookInfo(entity);
        }
        else {
            listener.onError(-6, resp);
        }
    }

    @Override
    public void onError(QDHttpResp resp)
    {
        listener.onError(-1, resp);
    }

}
