/*
 * Hands a successful reply unparsed to the BookDetailCallback's handleResponse, leaving parsing to
 * the listener, and reports any failure as error -1.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.components.listener.BookDetailCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

final class PassThroughCallback extends QDHttpCallback {

    final BookDetailCallback listener;

    PassThroughCallback(BookDetailCallback listener) {
        this.listener = listener;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSuccess(QDHttpResp resp)
    {
        // Unlike the parsing callbacks, no -6 code is produced here; handleResponse sees every
        // successful reply.
        listener.handleResponse(resp);
    }

    @Override
    public void onError(QDHttpResp resp)
    {
        listener.onError(-1, resp);
    }
}
