/*
 * Connects an HTTP response to a ChargeCallback. Success is handed to
 * MonthResponseParser.parseMonth with the target, and failure is reported to the target as a code
 * and a matching message.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.components.recharge.ChargeCallback;
import com.jaltelio.QDReader.components.recharge.parser.MonthResponseParser;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

final class RechargeMonthCallback extends QDHttpCallback {

    final ChargeCallback target;

    RechargeMonthCallback(ChargeCallback target) {

        this.target = target;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSuccess(QDHttpResp response) {
        super.onSuccess(response);

        MonthResponseParser.parseMonth(target, response);
    }

    /**
     * ErrorCode supplies the message for the response code, and the code and message then go to
     * target.onError together.
     */
    @Override
    public void onError(QDHttpResp response) {
        super.onError(response);
        final int errorCode = response.getCode();
        final String cause = ErrorCode.getResultMessage(errorCode);
        target.onError(errorCode, cause);
    }
}
