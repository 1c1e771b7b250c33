/*
 * Parses Radio recharge responses: a list of ChargeGroup entries, each with its type code and
 * ChargeItem products, and an order result whose raw response is passed along. Each method checks
 * Result, calls onSuccess on 0 and onError with the server code and message otherwise. Exceptions
 * are logged and reported as -10006 for the list and -9 for the order.
 */
package com.jaltelio.QDReader.components.recharge.response;

import com.jaltelio.QDReader.components.entity.entity.ChargeItem;
import com.jaltelio.QDReader.components.entity.entity.ChargeResult;
import com.jaltelio.QDReader.components.entity.entity.ChargeGroup;
import com.jaltelio.QDReader.components.recharge.ChargeCallback;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Radio充值解析
 */
public class RadioResponseParser {

    /**
     * 解析Radio充值列表
     */
    public static void parseRadioList(ChargeCallback call, QDHttpResp resp){
        try {
            JSONObject jo = resp.getJson();
            String msg = jo.optString("Message");
            int result = jo.optInt("Result");
            ChargeResult entry = new ChargeResult();
            if (result == 0) {
                ArrayList radioModes = new ArrayList();
                JSONArray jsonArry = jo.optJSONArray("Data");
                // A missing Data array still leads to success, with an empty list.
                if (jsonArry != null) {
                    for (int i = 0; i < jsonArry.length(); i++) {
                        // A non-object entry comes back null and throws on the next line, which
                        // fails the whole list with -10006.
                        JSONObject mode = jsonArry.optJSONObject(i);
                        ChargeGroup rm = new ChargeGroup();
                        rm.id = mode.optString("Id");
                        rm.typeCode = mode.optString("Radiomtype");
                        JSONArray items = mode.optJSONArray("ProductList");
                        List radioItems = new ArrayList();
                        // A group without ProductList makes items null and this throws, which
                        // fails the whole response with -10006.
                        for (int j = 0; j < items.length(); j++) {
                            JSONObject item = items.optJSONObject(j);
                            // Only goodsId, goodsInfo, amount, qdAmount and display are set. A
                            // missing Amount gives NaN and a missing QDAmount gives 0.
                            ChargeItem ri = new ChargeItem();
                            ri.goodsId = item.optString("GoodsId");
                            ri.goodsInfo = item.optString("GoodsInfo");
                            ri.amount = item.optDouble("Amount");
                            ri.qdAmount = item.optInt("QDAmount");
                            ri.display = item.optString("Display");
                            radioItems.add(ri);
                        }
                        rm.items = radioItems;
                        radioModes.add(rm);
                    }
                }
                entry.data = radioModes;
                entry.code = 0;
                call.onSuccess(entry);
            } else {
                call.onError(result, msg);
            }
        } catch (Exception e) {
            QDLog.exception(e);
            call.onError(-10006, null);
        }
    }

    /**
     * 解析充值订单
     */
    public static void parseOrderResult(ChargeCallback call, QDHttpResp resp){
        try {
            JSONObject jo = resp.getJson();
            int innerCode = jo.optInt("Result"); // 内部代码
            String message = jo.optString("Message"); // 错误信息
            ChargeResult entry = new ChargeResult();
            if (innerCode == 0) {
                entry.code = 0;
                // data holds the whole QDHttpResp rather than a parsed order, so the caller reads
                // anything beyond PayType and OrderId from it.
                entry.data = resp;
                // optInt gives 0 and optString gives an empty string when these fields are
                // missing.
                entry.payType = jo.optInt("PayType");
                entry.orderId = jo.optString("OrderId");
                call.onSuccess(entry);
            } else {
                call.onError(innerCode, message);
            }
        } catch (Exception e) {
            QDLog.exception(e);
            call.onError(-9, null);
        }
    }

}
