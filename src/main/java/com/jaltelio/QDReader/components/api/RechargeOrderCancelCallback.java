/*
 * Passes one response on to a ChargeCallback. A success response goes to
 * GoodsResponseParser.parseOrderSimple, which reports to the target. A failure gives the target
 * the response code and the message that ErrorCode maps to it.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.components.recharge.ChargeCallback;
import com.jaltelio.QDReader.components.recharge.response.GoodsResponseParser;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

final class RechargeOrderCancelCallback extends QDHttpCallback {

    final ChargeCallback target;

    RechargeOrderCancelCallback(ChargeCallback target) {

        this.target = target;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSuccess(QDHttpResp response) {
        super.onSuccess(response);

        GoodsResponseParser.parseOrderSimple(target, response);
    }

    /**
     * The failure code is converted to a message through ErrorCode, and both are then passed to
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
