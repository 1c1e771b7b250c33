/*
 * Handles the reply to RechargeApi.fetchChannelInfo. On success PaymentResponseParser.parseOrder
 * reads the reply for the listener. On failure the HTTP code is sent to listener.onError with the
 * message ErrorCode gives for it.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.components.recharge.ChargeCallback;
import com.jaltelio.QDReader.components.recharge.parser.PaymentResponseParser;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

final class StatusCallback extends QDHttpCallback {
    final ChargeCallback listener;

    StatusCallback(ChargeCallback payListener) {
        this.listener = payListener;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSuccess(QDHttpResp qDHttpResp) {
        // super.onSuccess runs before the parser, so the base class handling is done before the
        // listener is told.
        super.onSuccess(qDHttpResp);
        PaymentResponseParser.parseOrder(listener,qDHttpResp);
    }

    @Override
    public void onError(QDHttpResp qDHttpResp) {
        super.onError(qDHttpResp);
        int resultCode = qDHttpResp.getCode();
        listener.onError(resultCode,ErrorCode.getResultMessage(resultCode));
    }
}
