/*
 * Turns the reply to RechargeApi.submitPaymentUser into a ChargeResult holding Result, Message and
 * Data from the JSON, delivered through listener.onSuccess. A reply without JSON is reported as
 * error -10006, and an HTTP failure as its code with the ErrorCode message.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.components.entity.entity.ChargeResult;
import com.jaltelio.QDReader.components.recharge.ChargeCallback;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

final class PayInfoCallback extends QDHttpCallback {
    final ChargeCallback listener;

    PayInfoCallback(ChargeCallback listener) {
        this.listener = listener;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSuccess(QDHttpResp qDHttpResp) {
        super.onSuccess(qDHttpResp);
        // -10006 is the code this class reports when the reply carries no JSON body.
        if (qDHttpResp.getJson() == null) {
            listener.onError(-10006, ErrorCode.getResultMessage(-10006));
            return;
        }
        ChargeResult chargeResult = new ChargeResult();
        // optInt returns 0 when Result is missing, so such a reply looks like Result 0; a missing
        // Message or Data becomes an empty string.
        chargeResult.code = qDHttpResp.getJson().optInt("Result");
        chargeResult.message = qDHttpResp.getJson().optString("Message");
        chargeResult.data = qDHttpResp.getJson().optString("Data");
        // onSuccess here only means the request completed. Callers must check chargeResult.code.
        listener.onSuccess(chargeResult);
    }

    @Override
    public void onError(QDHttpResp qDHttpResp) {
        super.onError(qDHttpResp);
        int resultCode = qDHttpResp.getCode();
        String msg = ErrorCode.getResultMessage(resultCode);
        listener.onError(resultCode,msg);
    }
}
