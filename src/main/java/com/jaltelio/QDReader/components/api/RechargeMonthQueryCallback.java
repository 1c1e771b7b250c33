/*
 * Delivers one response to a ChargeCallback. On success, MonthResponseParser.parseMonthQuery
 * interprets the body and informs the target. On error, the target gets the response code and the
 * message that ErrorCode gives for it.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.components.recharge.ChargeCallback;
import com.jaltelio.QDReader.components.recharge.parser.MonthResponseParser;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

final class RechargeMonthQueryCallback extends QDHttpCallback {

    final ChargeCallback target;

    RechargeMonthQueryCallback(ChargeCallback target) {

        this.target = target;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSuccess(QDHttpResp response) {
        super.onSuccess(response);

        MonthResponseParser.parseMonthQuery(target, response);
    }

    /**
     * Reads the failure code and converts it with ErrorCode.getResultMessage, then reports both
     * values through target.onError.
     */
    @Override
    public void onError(QDHttpResp response) {
        super.onError(response);
        final int errorCode = response.getCode();
        final String cause = ErrorCode.getResultMessage(errorCode);
        target.onError(errorCode, cause);
    }
}
