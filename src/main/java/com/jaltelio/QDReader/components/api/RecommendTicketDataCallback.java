/*
 * Turns a type-3 card-data reply into CardCallback calls. A success the listener accepts is parsed
 * with CardParser.parseCardZero and delivered to onCard as type 3.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.components.listener.CardCallback;
import com.jaltelio.QDReader.components.listener.CardParser;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

final class RecommendTicketDataCallback extends QDHttpCallback {

    final CardCallback listener;
    RecommendTicketDataCallback(CardCallback listener) {
        this.listener = listener;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }


    @Override
    public void onError(QDHttpResp paramQDHttpResp)
    {
        // HTTP 401 gives code -2, and any other failure, including a null reply, gives -1; both
        // are reported under type 3.
        if (paramQDHttpResp != null && paramQDHttpResp.Code == 401) {
            listener.onError(-2, 3, paramQDHttpResp);
        } else {
            listener.onError(-1, 3, paramQDHttpResp);
        }
    }

    @Override
    public void onSuccess(QDHttpResp paramQDHttpResp)
    {
        if (listener.handleResult( 3,paramQDHttpResp))
        {
            // handleResult is consulted first, so parseCardZero only sees replies the listener has
            // accepted.
            listener.onCard(3, CardParser.parseCardZero(paramQDHttpResp.getJson()));
        }
    }
}
