/*
 * Forwards the outcome of a request to a ChargeCallback. On success,
 * GiftResponseParser.parseGiftOrder reads the response and reports to the target. On error, the
 * target receives the response code and its message.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.components.recharge.ChargeCallback;
import com.jaltelio.QDReader.components.recharge.parser.GiftResponseParser;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

final class RechargeGiftOrderCallback extends QDHttpCallback {

    final ChargeCallback target;

    RechargeGiftOrderCallback(ChargeCallback target) {

        this.target = target;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSuccess(QDHttpResp response) {
        super.onSuccess(response);

        GiftResponseParser.parseGiftOrder(target, response);
    }

    /**
     * The response code is turned into text by ErrorCode.getResultMessage before target.onError is
     * called with both values.
     */
    @Override
    public void onError(QDHttpResp response) {
        super.onError(response);
        final int errorCode = response.getCode();
        final String cause = ErrorCode.getResultMessage(errorCode);
        target.onError(errorCode, cause);
    }
}
