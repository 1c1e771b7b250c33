package com.jaltelio.QDReader.components.recharge.parser;

import com.jaltelio.QDReader.components.entity.entity.ChargeItem;
import com.jaltelio.QDReader.components.entity.entity.ChargeResult;
import com.jaltelio.QDReader.components.recharge.ChargeCallback;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * WeChat pay: the goods list and the order. Result 0 is success, any other code goes to onError
 * with the server Message; a reply that can't be read reports -9.
 */
public class GiftResponseParser {

    /**
     * data is the list of ChargeItem, appId the app id the channel pays to (empty when the server
     * names none), promotionConfig the Promotion object.
     */
    public static void parseGift(ChargeCallback call, QDHttpResp resp) {
        try {
            JSONObject jo = resp.getJson();
            int result = jo.optInt("Result");
            if (result == 0) {
                ChargeResult entry = new ChargeResult();
                entry.code = 0;
                entry.message = jo.optString("Message");
                entry.data = parseItems(jo.optJSONArray("Data"));
                entry.appId = jo.optString("AppId");
                entry.promotionConfig = jo.optJSONObject("Promotion");
                call.onSuccess(entry);
            } else {
                call.onError(result, jo.optString("Message"));
            }
        } catch (Exception e) {
            QDLog.exception(e);
            call.onError(-9, null);
        }
    }

    /**
     * data is the order object the server made (Data), which the pay channel takes as it is.
     */
    public static void parseGiftOrder(ChargeCallback call, QDHttpResp resp) {
        try {
            JSONObject jo = resp.getJson();
            int result = jo.optInt("Result");
            JSONObject order = jo.optJSONObject("Data");
            if (result == 0 && order != null) {
                ChargeResult entry = new ChargeResult();
                entry.code = 0;
                entry.message = jo.optString("Message");
                entry.data = order;
                entry.orderId = order.optString("OrderId");
                entry.status = order.optInt("Status");
                call.onSuccess(entry);
            } else {
                call.onError(result != 0 ? result : -9, jo.optString("Message"));
            }
        } catch (Exception e) {
            QDLog.exception(e);
            call.onError(-9, null);
        }
    }

    /**
     * Missing Data gives an empty list. Amount and RMBAmount are yuan.
     */
    static ArrayList<ChargeItem> parseItems(JSONArray goods) {
        ArrayList<ChargeItem> items = new ArrayList<ChargeItem>();
        if (goods != null) {
            for (int i = 0; i < goods.length(); i++) {
                JSONObject item = goods.optJSONObject(i);
                ChargeItem info = new ChargeItem();
                info.amount = item.optDouble("Amount");
                info.rmbAmount = item.optDouble("RMBAmount");
                // the amount grid (PromotionAdapter) shows the yuan as price
                info.price = (int) info.rmbAmount;
                info.qdAmount = item.optInt("QDAmount");
                info.display = item.optString("Display");
                info.goodsInfo = item.optString("GoodsInfo");
                info.goodsId = item.optString("GoodsId");
                info.itemId = info.goodsId;
                info.id = info.goodsId;
                info.value = info.qdAmount;
                info.exactAmount = info.amount;
                items.add(info);
            }
        }
        return items;
    }
}
