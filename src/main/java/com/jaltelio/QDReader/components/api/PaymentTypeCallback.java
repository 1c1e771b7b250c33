/*
 * Handles the reply to RechargeApi.fetchPayResult. A successful reply goes to
 * OrderResponseParser.parseChargeResult along with payType. A failed one becomes the HTTP code and
 * ErrorCode message on listener.onError.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.components.recharge.ChargeCallback;
import com.jaltelio.QDReader.components.recharge.parser.OrderResponseParser;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

final class PaymentTypeCallback extends QDHttpCallback {
    final ChargeCallback listener;
    /**
     * Filled from fetchPayResult's chargeType argument, which also chose the cache mode there, and
     * forwarded to the parser.
     */
    final String payType;
    PaymentTypeCallback(ChargeCallback listener,String payType) {
        this.listener = listener;
        this.payType=payType;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSuccess(QDHttpResp qDHttpResp) {
        super.onSuccess(qDHttpResp);
        OrderResponseParser.parseChargeResult(listener,qDHttpResp,payType);
    }

    @Override
    public void onError(QDHttpResp qDHttpResp) {
        super.onError(qDHttpResp);
        int resultCode = qDHttpResp.getCode();
        String msg = ErrorCode.getResultMessage(resultCode);
        listener.onError(resultCode,msg);
    }
}
