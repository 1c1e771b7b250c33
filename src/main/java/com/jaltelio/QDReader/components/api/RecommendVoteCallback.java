/*
 * Connects the HTTP layer to a CardCallback for a vote request, leaving all reading of the reply
 * to the listener.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.components.listener.CardCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

/**
 * Handles type 2. A successful reply that handleResult accepts is forwarded unparsed to onSuccess.
 */
final class RecommendVoteCallback extends QDHttpCallback {

    final CardCallback listener;
    RecommendVoteCallback(CardCallback listener) {
        this.listener = listener;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }


    @Override
    public void onError(QDHttpResp paramQDHttpResp)
    {
        // All failures report -1. A 401 gets no separate code here, unlike in
        // MonthTicketDataCallback, which also uses type 2.
        listener.onError(-1, 2, paramQDHttpResp);
    }

    @Override
    public void onSuccess(QDHttpResp paramQDHttpResp)
    {
        // A reply rejected by handleResult stops here without any further listener call.
        if (listener.handleResult(2, paramQDHttpResp)) {
            listener.onSuccess(paramQDHttpResp);
        }
    }

}
