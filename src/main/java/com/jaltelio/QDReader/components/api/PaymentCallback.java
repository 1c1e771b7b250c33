/*
 * Carries the reply to RechargeApi.fetchPayChannels. On success
 * PayModeResponseParser.parsePayModes gets the listener, the Android Context and the reply. On
 * failure the HTTP code plus its ErrorCode message go to payListener.onError. The Context is held
 * only to be passed to the parser.
 */
package com.jaltelio.QDReader.components.api;

import android.content.Context;

import com.jaltelio.QDReader.components.recharge.ChargeCallback;
import com.jaltelio.QDReader.components.recharge.response.PayModeResponseParser;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

final class PaymentCallback extends QDHttpCallback {
    final ChargeCallback payListener;
    final Context context;

    PaymentCallback(ChargeCallback payListener,Context context) {
        this.payListener=payListener;
        this.context=context;
        // When NotDoVerifyClasses.DO_VERIFY_CLASSES is true the constructor prints the
        // AntiLazyLoad class to standard output; otherwise it only stores its arguments.
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSuccess(QDHttpResp qDHttpResp) {
        super.onSuccess(qDHttpResp);
        PayModeResponseParser.parsePayModes(payListener,context,qDHttpResp);
    }

    @Override
    public void onError(QDHttpResp qDHttpResp) {
        super.onError(qDHttpResp);
        int code= qDHttpResp.getCode();
        String msg = ErrorCode.getResultMessage(code);
        payListener.onError(code,msg);
    }
}
