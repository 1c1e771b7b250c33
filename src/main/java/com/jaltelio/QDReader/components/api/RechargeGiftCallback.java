/*
 * Relays the result of one HTTP request to a ChargeCallback. A success response goes to
 * GiftResponseParser.parseGift along with the target, and an error becomes a code and a message
 * for the target.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.components.recharge.ChargeCallback;
import com.jaltelio.QDReader.components.recharge.parser.GiftResponseParser;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

final class RechargeGiftCallback extends QDHttpCallback {

    final ChargeCallback target;

    RechargeGiftCallback(ChargeCallback target) {

        this.target = target;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSuccess(QDHttpResp response) {
        super.onSuccess(response);

        GiftResponseParser.parseGift(target, response);
    }

    /**
     * ErrorCode maps the numeric response code to a readable message, and both reach
     * target.onError.
     */
    @Override
    public void onError(QDHttpResp response) {
        super.onError(response);
        final int errorCode = response.getCode();
        final String cause = ErrorCode.getResultMessage(errorCode);
        target.onError(errorCode, cause);
    }
}
