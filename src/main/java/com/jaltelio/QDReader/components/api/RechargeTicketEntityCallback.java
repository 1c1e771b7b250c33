/*
 * Delivers one response to a ChargeCallback and carries an item string and a ChargeOrder for the
 * parser. On success, TicketResponseParser.parseTicketEntity gets the target, the response and
 * both stored values. On error, the target gets the code and its message.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.components.entity.entity.ChargeOrder;
import com.jaltelio.QDReader.components.recharge.ChargeCallback;
import com.jaltelio.QDReader.components.recharge.parser.TicketResponseParser;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

final class RechargeTicketEntityCallback extends QDHttpCallback {

    /**
     * item and entity are stored unchanged at construction and are read only in onSuccess.
     */
    final ChargeCallback target;
    final String item;
    final ChargeOrder entity;

    RechargeTicketEntityCallback(ChargeCallback target,
            String item, ChargeOrder entity) {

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

        TicketResponseParser.parseTicketEntity(target, response, item, entity);
    }

    /**
     * The stored item and entity play no part in this path. Only the code and its ErrorCode
     * message reach target.onError.
     */
    @Override
    public void onError(QDHttpResp response) {
        super.onError(response);
        final int errorCode = response.getCode();
        final String cause = ErrorCode.getResultMessage(errorCode);
        target.onError(errorCode, cause);
    }
}
