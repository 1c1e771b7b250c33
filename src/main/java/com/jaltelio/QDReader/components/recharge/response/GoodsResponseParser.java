/*
 * Turns recharge server JSON into entities and hands them to a ChargeCallback: a goods list for
 * the amount page, or an order that a payment channel can act on. Each public method reads Result
 * and Message. Result 0 builds the entity and calls onSuccess, any other Result goes to onError
 * with that code and message, and any exception is logged and reported as onError(-9, null).
 * Because org.json's optInt returns 0 for a missing field, a response without Result counts as
 * success.
 */
package com.jaltelio.QDReader.components.recharge.response;

import com.jaltelio.QDReader.components.entity.entity.ChargeInfo;
import com.jaltelio.QDReader.components.entity.entity.ChargeItem;
import com.jaltelio.QDReader.components.entity.entity.ChargeOrder;
import com.jaltelio.QDReader.components.entity.entity.ChargeResult;
import com.jaltelio.QDReader.components.recharge.ChargeCallback;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsResponseParser {

    /**
     * 根据网络请求返回值，解析商品列表，返回给callback
     */
    public static void parseGoods(ChargeCallback call, QDHttpResp resp){
        try {
            ChargeInfo shareinfo = new ChargeInfo();
            // If getJson returns null, the next call throws and the catch reports -9.
            JSONObject data = resp.getJson();
            String msg = data.optString("Message");
            int result = data.optInt("Result");//返回的错误码
            if (result==0) {
                ArrayList<ChargeItem> items = parseGoodsItems(data);
                // A ChargeInfo is passed to onSuccess, so it is a ChargeResult that carries the
                // goods list plus the tips and promotion.
                shareinfo.resultCode = 0;
                shareinfo.goodsTip = data.optString("GoodsTip");
                shareinfo.amountList = items;
                shareinfo.resultMessage = data.optString("Message");
                shareinfo.tipHtml = data.optString("Tips");
                shareinfo.tipUrl = data.optString("TipsUrl");
                // optJSONObject yields null when Promotion is absent or is not an object.
                shareinfo.promotion = data.optJSONObject("Promotion");
                call.onSuccess(shareinfo);
            } else {
                call.onError(result, msg);
            }
        } catch (Exception e) {
            QDLog.exception(e);
            call.onError(-9, null);
        }
    }

    /**
     * 解析具体商品
     */
    private static ArrayList<ChargeItem> parseGoodsItems(JSONObject data){
        JSONArray goods = data.optJSONArray("Data");
        ArrayList<ChargeItem> items = new ArrayList<ChargeItem>();
        // A missing or empty Data array yields an empty list, never null.
        if(goods != null && goods.length() > 0){
            for (int i = 0; i < goods.length(); i++) {
                // A non-object entry comes back null and the next line throws, which fails the
                // whole parse with -9.
                JSONObject item = goods.optJSONObject(i);
                ChargeItem info = new ChargeItem();
                // optDouble gives NaN for a missing Amount.
                info.exactAmount = info.amount = item.optDouble("Amount");
                info.rmbAmount = item.optDouble("RMBAmount");
                // the amount grid (PromotionAdapter) shows the yuan as price
                info.price = (int) info.rmbAmount;
                // value and qdAmount hold the same count; a missing QDAmount gives 0.
                info.value = info.qdAmount = item.optInt("QDAmount");
                info.display = item.optString("Display");
                info.goodsInfo = item.optString("GoodsInfo");
                // id and goodsId share the GoodsId string.
                info.id = info.goodsId = item.optString("GoodsId");
                items.add(info);
            }
        }
        return items;
    }

    /**
     * 解析充值后的订单信息
     */
    public static void parseOrder(ChargeCallback call, QDHttpResp resp){
        try {
            JSONObject jo = resp.getJson();
            int result = jo.optInt("Result");
            String message = jo.optString("Message");
            ChargeResult entry = new ChargeResult();
            if (result == 0) {
                ChargeOrder orderEntry = new ChargeOrder();
                orderEntry.code = 0;
                // Data is kept as the raw string (the token the pay channel takes) and is not parsed further.
                orderEntry.payToken = orderEntry.payInfo = jo.optString("Data");
                // A missing PayType or Status comes back as 0 through optInt.
                orderEntry.payType = jo.optInt("PayType");
                orderEntry.status = jo.optInt("Status");
                orderEntry.orderId = jo.optString("OrderId");
                orderEntry.message = jo.optString("Message");
                // Promotion is the only field that parseOrder reads and parseOrderSimple does not.
                orderEntry.promotion = jo.optJSONObject("Promotion");
                entry.data = orderEntry;
                entry.code = 0;
                call.onSuccess(entry);
            } else {
                call.onError(result, message);
            }
        } catch (Exception e) {
            QDLog.exception(e);
            call.onError(-9, null);
        }
    }

    /**
     * 解析充值后的订单信息
     */
    public static void parseOrderSimple(ChargeCallback call, QDHttpResp resp){
        try {
            JSONObject jo = resp.getJson();
            int result = jo.optInt("Result");
            String message = jo.optString("Message");
            ChargeResult entry = new ChargeResult();
            if (result == 0) {
                ChargeOrder orderEntry = new ChargeOrder();
                orderEntry.code = 0;
                // Same mapping as parseOrder except for Promotion, which is left unset on this
                // order.
                orderEntry.payToken = orderEntry.payInfo = jo.optString("Data");
                orderEntry.payType = jo.optInt("PayType");
                orderEntry.status = jo.optInt("Status");
                orderEntry.orderId = jo.optString("OrderId");
                orderEntry.message = jo.optString("Message");
                entry.data = orderEntry;
                entry.code = 0;
                call.onSuccess(entry);
            } else {
                call.onError(result, message);
            }
        } catch (Exception e) {
            QDLog.exception(e);
            call.onError(-9, null);
        }
    }

}
