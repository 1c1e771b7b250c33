/*
 * Routes one response to a ChargeCallback and keeps an extra string for the parser. On success,
 * TicketResponseParser.parseTicketWithId receives the target, the response and extra. On error,
 * the target gets the response code and the message that ErrorCode gives for it.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.components.recharge.ChargeCallback;
import com.jaltelio.QDReader.components.recharge.parser.TicketResponseParser;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

final class RechargeTicketWithIdCallback extends QDHttpCallback {

    final ChargeCallback target;
    final String extra;

    RechargeTicketWithIdCallback(ChargeCallback target,
            String extra) {

        this.target = target;
        this.extra = extra;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSuccess(QDHttpResp response) {
        super.onSuccess(response);

        TicketResponseParser.parseTicketWithId(target, response, extra);
    }

    /**
     * extra is ignored here. The code is mapped to a message by ErrorCode, and both go to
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
