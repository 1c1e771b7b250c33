package com.jaltelio.QDReader.components.recharge.parser;

import com.jaltelio.QDReader.components.entity.entity.ChargeResult;
import com.jaltelio.QDReader.components.recharge.ChargeCallback;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONObject;

/**
 * Tenpay and QQ wallet: their goods lists and their orders. Result 0 is success, any other code
 * goes to onError with the server Message; a reply that can't be read reports -9.
 */
public class MonthResponseParser {

    /** Tenpay goods: data is the list of ChargeItem, promotion the Promotion object. */
    public static void parseMonth(ChargeCallback call, QDHttpResp resp) {
        parseGoods(call, resp);
    }

    /** Tenpay order: data is the order object (Data), with the page to pay on under "Url". */
    public static void parseMonthRenew(ChargeCallback call, QDHttpResp resp) {
        GiftResponseParser.parseGiftOrder(call, resp);
    }

    /** QQ wallet goods, as parseMonth. */
    public static void parseMonthQuery(ChargeCallback call, QDHttpResp resp) {
        parseGoods(call, resp);
    }

    /** QQ wallet order: data is the order object the wallet takes. */
    public static void parseMonthCancel(ChargeCallback call, QDHttpResp resp) {
        GiftResponseParser.parseGiftOrder(call, resp);
    }

    private static void parseGoods(ChargeCallback call, QDHttpResp resp) {
        try {
            JSONObject jo = resp.getJson();
            int result = jo.optInt("Result");
            if (result == 0) {
                ChargeResult entry = new ChargeResult();
                entry.code = 0;
                entry.message = jo.optString("Message");
                entry.data = GiftResponseParser.parseItems(jo.optJSONArray("Data"));
                entry.appId = jo.optString("AppId");
                entry.promotion = jo.optJSONObject("Promotion");
                call.onSuccess(entry);
            } else {
                call.onError(result, jo.optString("Message"));
            }
        } catch (Exception e) {
            QDLog.exception(e);
            call.onError(-9, null);
        }
    }
}
