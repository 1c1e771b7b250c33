/*
 * Hands one HTTP result to a ChargeCallback, along with a context and three strings captured at
 * construction. On success, TicketResponseParser.parseTicketWithBook receives them. On error, the
 * target receives the response code and the message that ErrorCode maps to it.
 */
package com.jaltelio.QDReader.components.api;

import android.content.Context;

import com.jaltelio.QDReader.components.recharge.ChargeCallback;
import com.jaltelio.QDReader.components.recharge.parser.TicketResponseParser;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

final class RechargeTicketWithBookCallback extends QDHttpCallback {

    /**
     * The fields are declared in a different order from the constructor parameters, but the parser
     * receives them in constructor order: firstArg, secondArg, thirdArg.
     */
    final Context context;
    final ChargeCallback target;
    final String thirdArg;
    final String firstArg;
    final String secondArg;

    RechargeTicketWithBookCallback(Context context, ChargeCallback target, String firstArg,
            String secondArg, String thirdArg) {

        this.context = context;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSuccess(QDHttpResp response) {
        super.onSuccess(response);

        TicketResponseParser.parseTicketWithBook(context, target, response, firstArg, secondArg, thirdArg);
    }

    /**
     * The stored context and strings are not used on failure. The target sees only the code and
     * its message.
     */
    @Override
    public void onError(QDHttpResp response) {
        super.onError(response);
        final int errorCode = response.getCode();
        final String cause = ErrorCode.getResultMessage(errorCode);
        target.onError(errorCode, cause);
    }
}
