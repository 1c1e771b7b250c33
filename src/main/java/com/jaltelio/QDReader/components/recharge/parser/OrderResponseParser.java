package com.jaltelio.QDReader.components.recharge.parser;

import com.jaltelio.QDReader.components.entity.charge.SmsChargeTicket;
import com.jaltelio.QDReader.components.entity.entity.ChargeOrder;
import com.jaltelio.QDReader.components.entity.entity.ChargeResult;
import com.jaltelio.QDReader.components.recharge.ChargeCallback;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONObject;

/**
 * The answers to an SMS-code confirmation and to a carrier pay request. Result 0 is success, any
 * other code goes to onError with the server Message; a reply that can't be read reports -9.
 */
public class OrderResponseParser {

    /**
     * The order the code confirmed: data is order (may be null), extraCode and extraInfo the
     * server's Code and Data.
     */
    public static void parseOrderResult(ChargeCallback call, QDHttpResp resp, ChargeOrder order) {
        try {
            JSONObject jo = resp.getJson();
            int result = jo.optInt("Result");
            if (result != 0) {
                call.onError(result, jo.optString("Message"));
                return;
            }
            ChargeResult entry = new ChargeResult();
            entry.code = 0;
            entry.message = jo.optString("Message");
            entry.extraCode = jo.optString("Code");
            entry.extraInfo = jo.optString("Data");
            if (order != null) {
                entry.orderId = order.orderId;
                entry.payType = order.payType;
            }
            entry.data = order;
            call.onSuccess(entry);
        } catch (Exception e) {
            QDLog.exception(e);
            call.onError(-9, null);
        }
    }

    /**
     * data is a SmsChargeTicket with the token and ticket the SMS confirmation sends back; extraCode
     * is the number to send the SMS to.
     */
    public static void parseChargeResult(ChargeCallback call, QDHttpResp resp, String payType) {
        try {
            JSONObject jo = resp.getJson();
            int result = jo.optInt("Result");
            JSONObject data = jo.optJSONObject("Data");
            if (result != 0 || data == null) {
                call.onError(result != 0 ? result : -9, jo.optString("Message"));
                return;
            }
            SmsChargeTicket ticket = new SmsChargeTicket();
            ticket.token = data.optString("Token");
            ticket.ticket = data.optString("Ticket");
            ticket.message = data.optString("Message", jo.optString("Message"));
            ChargeResult entry = new ChargeResult();
            entry.code = 0;
            entry.message = jo.optString("Message");
            entry.extraCode = data.optString("Code");
            entry.data = ticket;
            call.onSuccess(entry);
        } catch (Exception e) {
            QDLog.exception(e);
            call.onError(-9, null);
        }
    }
}
