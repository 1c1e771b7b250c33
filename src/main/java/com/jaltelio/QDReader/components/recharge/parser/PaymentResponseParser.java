package com.jaltelio.QDReader.components.recharge.parser;

import com.jaltelio.QDReader.components.entity.entity.ChargeResult;
import com.jaltelio.QDReader.components.recharge.ChargeCallback;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONObject;

/**
 * PayPal charging: its products and its order. Result 0 is success, any other code goes to
 * onError with the server Message; a reply that can't be read reports -9.
 */
public class PaymentResponseParser {

    /**
     * data is the list of ChargeItem (itemId = GoodsId), title the Title, json the Promotion.
     */
    public static void parseGoodsList(ChargeCallback call, QDHttpResp resp) {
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
            entry.title = jo.optString("Title");
            entry.json = jo.optJSONObject("Promotion");
            entry.data = GiftResponseParser.parseItems(jo.optJSONArray("Data"));
            call.onSuccess(entry);
        } catch (Exception e) {
            QDLog.exception(e);
            call.onError(-9, null);
        }
    }

    /**
     * data is the Data text as it came (what the pay page takes), with the order id and the
     * Promotion.
     */
    public static void parseOrder(ChargeCallback call, QDHttpResp resp) {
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
            entry.orderId = jo.optString("OrderId");
            entry.payType = jo.optInt("PayType");
            entry.promotion = jo.optJSONObject("Promotion");
            entry.data = jo.optString("Data");
            call.onSuccess(entry);
        } catch (Exception e) {
            QDLog.exception(e);
            call.onError(-9, null);
        }
    }
}
