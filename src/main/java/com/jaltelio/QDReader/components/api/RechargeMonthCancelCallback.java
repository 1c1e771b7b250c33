/*
 * Passes the result of one request to a ChargeCallback. A success response is parsed by
 * MonthResponseParser.parseMonthCancel, which reports to the target. An error is sent to the
 * target as a code plus message.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.components.recharge.ChargeCallback;
import com.jaltelio.QDReader.components.recharge.parser.MonthResponseParser;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

final class RechargeMonthCancelCallback extends QDHttpCallback {

    final ChargeCallback target;

    RechargeMonthCancelCallback(ChargeCallback target) {

        this.target = target;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSuccess(QDHttpResp response) {
        super.onSuccess(response);

        MonthResponseParser.parseMonthCancel(target, response);
    }

    /**
     * The code from the failed response is looked up in ErrorCode, and the resulting message goes
     * with it to target.onError.
     */
    @Override
    public void onError(QDHttpResp response) {
        super.onError(response);
        final int errorCode = response.getCode();
        final String cause = ErrorCode.getResultMessage(errorCode);
        target.onError(errorCode, cause);
    }
}
