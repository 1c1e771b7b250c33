/*
 * Adapts a type-1 data reply into CardCallback calls. Failures become onError with a code. A
 * success that the listener's handleResult accepts is parsed into a tag by CardParser.parseTag and
 * passed to onTag.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.components.entity.DonateInfo;
import com.jaltelio.QDReader.components.listener.CardCallback;
import com.jaltelio.QDReader.components.listener.CardParser;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

final class DonateDataCallback extends QDHttpCallback  {

    final CardCallback listener;
    DonateDataCallback(CardCallback listener) {
        this.listener = listener;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }


    @Override
    public void onError(QDHttpResp paramQDHttpResp)
    {
        // HTTP 401 maps to code -2, and every other failure, including a null reply, maps to -1.
        // The second argument is 1 in both cases.
        if (paramQDHttpResp != null && paramQDHttpResp.Code == 401) {
            listener.onError(-2, 1, paramQDHttpResp);
        } else {
            listener.onError(-1, 1, paramQDHttpResp);
        }
    }

    @Override
    public void onSuccess(QDHttpResp paramQDHttpResp)
    {
        if (listener.handleResult( 1,paramQDHttpResp))  {
            listener.onTag(CardParser.parseTag(paramQDHttpResp.getJson()));
        }
    }
}
