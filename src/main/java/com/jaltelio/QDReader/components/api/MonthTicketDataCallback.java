/*
 * Adapts a type-2 card-data reply to a CardCallback. A success that handleResult accepts is parsed
 * with CardParser.parseCardOne and passed to onCard under type 2. Failures go to onError.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.components.listener.CardCallback;
import com.jaltelio.QDReader.components.listener.CardParser;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

final class MonthTicketDataCallback extends QDHttpCallback {

    final CardCallback listener;
    MonthTicketDataCallback(CardCallback listener) {
        this.listener = listener;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }


    @Override
    public void onError(QDHttpResp paramQDHttpResp)
    {
        // A 401 reply reports -2, and any other failure, including a null reply, reports -1, so
        // the listener can tell the two apart.
        if (paramQDHttpResp != null && paramQDHttpResp.Code == 401) {
            listener.onError(-2, 2, paramQDHttpResp);
        } else {
            listener.onError(-1, 2, paramQDHttpResp);
        }
    }

    @Override
    public void onSuccess(QDHttpResp paramQDHttpResp)
    {
        if (listener.handleResult(2,paramQDHttpResp))
        {
            listener.onCard(2, CardParser.parseCardOne(paramQDHttpResp.getJson()));
        }
    }
}
