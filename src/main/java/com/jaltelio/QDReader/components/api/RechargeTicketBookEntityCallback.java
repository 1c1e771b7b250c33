/*
 * Forwards one response to a ChargeCallback together with the values captured when the callback
 * was built. On success, TicketResponseParser.parseTicketBookEntity receives the context, the
 * target, the response, item and entity. On error, the target receives a code and a message.
 */
package com.jaltelio.QDReader.components.api;

import android.content.Context;

import com.jaltelio.QDReader.components.entity.entity.ChargeOrder;
import com.jaltelio.QDReader.components.recharge.ChargeCallback;
import com.jaltelio.QDReader.components.recharge.parser.TicketResponseParser;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

/**
 * context, item and entity are kept only so they can be passed unchanged to the parser when the
 * request succeeds.
 */
final class RechargeTicketBookEntityCallback extends QDHttpCallback {

    final Context context;
    final ChargeCallback target;
    final String item;
    final ChargeOrder entity;

    RechargeTicketBookEntityCallback(Context context, ChargeCallback target, String item,
            ChargeOrder entity) {

        this.context = context;
        this.target = target;
        this.item = item;
        this.entity = entity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSuccess(QDHttpResp response) {
        super.onSuccess(response);

        TicketResponseParser.parseTicketBookEntity(context, target, response, item, entity);
    }

    /**
     * Neither the stored context nor the stored extras are used here. Only the response code and
     * its ErrorCode message reach target.onError.
     */
    @Override
    public void onError(QDHttpResp response) {
        super.onError(response);
        final int errorCode = response.getCode();
        final String cause = ErrorCode.getResultMessage(errorCode);
        target.onError(errorCode, cause);
    }
}
