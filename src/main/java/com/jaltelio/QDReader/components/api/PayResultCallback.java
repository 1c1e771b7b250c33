/*
 * Handles the reply to RechargeApi.submitValidateCode. The JSON's Result and Message are copied
 * into a ChargeResult and sent to listener.onSuccess whatever the Result value, so callers must
 * read code themselves. A reply with no JSON yields error -10006; an HTTP failure yields its code
 * and ErrorCode message.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.components.entity.entity.ChargeResult;
import com.jaltelio.QDReader.components.recharge.ChargeCallback;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

final class PayResultCallback extends QDHttpCallback {
    final ChargeCallback listener;

    PayResultCallback(ChargeCallback listener) {
        this.listener = listener;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSuccess(QDHttpResp qDHttpResp) {
        super.onSuccess(qDHttpResp);
        if (qDHttpResp.getJson() == null) {
            listener.onError(-10006, ErrorCode.getResultMessage(-10006));
            return;
        }
        ChargeResult chargeResult = new ChargeResult();
        // A missing Result reads as 0 and a missing Message as an empty string; unlike
        // PayInfoCallback, data is left unset.
        chargeResult.code = qDHttpResp.getJson().optInt("Result");
        chargeResult.message = qDHttpResp.getJson().optString("Message");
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
