/*
 * Handles the reply to RechargeApi.submitVerifyCode. A successful reply is parsed by
 * OrderResponseParser.parseOrderResult together with the ChargeOrder the request was made for. A
 * failed one is reported as its HTTP code with the matching ErrorCode message.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.components.entity.entity.ChargeOrder;
import com.jaltelio.QDReader.components.recharge.ChargeCallback;
import com.jaltelio.QDReader.components.recharge.parser.OrderResponseParser;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

final class OrderCallback extends QDHttpCallback {
    final ChargeCallback listener;
    /**
     * Passed unchanged to the parser with each successful reply.
     */
    final ChargeOrder orderInfo;

    OrderCallback(ChargeCallback listener,ChargeOrder orderInfo) {
        this.listener = listener;
        this.orderInfo=orderInfo;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSuccess(QDHttpResp qDHttpResp) {
        super.onSuccess(qDHttpResp);
        OrderResponseParser.parseOrderResult(listener,qDHttpResp,orderInfo);
    }

    @Override
    public void onError(QDHttpResp qDHttpResp) {
        super.onError(qDHttpResp);
        int resultCode = qDHttpResp.getCode();
        String msg = ErrorCode.getResultMessage(resultCode);
        listener.onError(resultCode,msg);
    }
}
