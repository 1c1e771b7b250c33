package com.jaltelio.QDReader.components.recharge.parser;

import android.content.Context;

import com.jaltelio.QDReader.components.entity.entity.PayChannelGroup;
import com.jaltelio.QDReader.components.entity.entity.PayChannel;
import com.jaltelio.QDReader.components.entity.entity.ChargeItem;
import com.jaltelio.QDReader.components.entity.entity.ChargeOrder;
import com.jaltelio.QDReader.components.entity.entity.ChargeResult;
import com.jaltelio.QDReader.components.recharge.ChargeCallback;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Carrier (SMS) charging: its channels, the pay link, the order that asks for an SMS code and the
 * state of an order. Result 0 is success, any other code goes to onError with the server
 * Message; a reply that can't be read reports -9.
 */
public class TicketResponseParser {

    /**
     * data is a PayChannelGroup whose channels (Name, Code, Desc, Url) carry their items in data.
     */
    public static void parseTicket(ChargeCallback call, QDHttpResp resp) {
        try {
            JSONObject jo = resp.getJson();
            int result = jo.optInt("Result");
            if (result != 0) {
                call.onError(result, jo.optString("Message"));
                return;
            }
            PayChannelGroup info = new PayChannelGroup();
            info.channels = new ArrayList<PayChannel>();
            JSONArray channels = jo.optJSONArray("Data");
            if (channels != null) {
                for (int i = 0; i < channels.length(); i++) {
                    JSONObject ch = channels.optJSONObject(i);
                    PayChannel channel = new PayChannel();
                    channel.name = ch.optString("Name");
                    channel.code = ch.optString("Code");
                    channel.desc = ch.optString("Desc");
                    channel.url = ch.optString("Url");
                    channel.data = parseItems(ch.optJSONArray("Items"));
                    info.channels.add(channel);
                }
            }
            ChargeResult entry = new ChargeResult();
            entry.code = 0;
            entry.message = jo.optString("Message");
            entry.chargeId = jo.optInt("ChargeId");
            entry.data = info;
            call.onSuccess(entry);
        } catch (Exception e) {
            QDLog.exception(e);
            call.onError(-9, null);
        }
    }

    /**
     * data is a ChargeOrder whose url is the page that takes the payment.
     */
    public static void parseTicketWithId(ChargeCallback call, QDHttpResp resp, String chargeType) {
        try {
            JSONObject jo = resp.getJson();
            int result = jo.optInt("Result");
            if (result != 0) {
                call.onError(result, jo.optString("Message"));
                return;
            }
            JSONObject data = jo.optJSONObject("Data");
            ChargeOrder order = new ChargeOrder();
            order.code = 0;
            order.message = jo.optString("Message");
            if (data != null) {
                order.orderId = data.optString("OrderId");
                order.url = data.optString("Url");
                order.status = data.optInt("Status");
            } else {
                order.url = jo.optString("Data");
            }
            ChargeResult entry = new ChargeResult();
            entry.code = 0;
            entry.message = order.message;
            entry.orderId = order.orderId;
            entry.data = order;
            call.onSuccess(entry);
        } catch (Exception e) {
            QDLog.exception(e);
            call.onError(-9, null);
        }
    }

    /**
     * action tells the next step ("SMSVerification": data is the token the SMS code goes with).
     */
    public static void parseTicketWithBook(Context context, ChargeCallback call, QDHttpResp resp, String goodsId, String chargeType, String payType) {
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
            entry.action = jo.optString("Action");
            entry.data = jo.optString("Data");
            call.onSuccess(entry);
        } catch (Exception e) {
            QDLog.exception(e);
            call.onError(-9, null);
        }
    }

    /**
     * The state of order as its orderUrl tells it: data is the order with status updated (0 not
     * paid).
     */
    public static void parseTicketBookEntity(Context context, ChargeCallback call, QDHttpResp resp, String now, ChargeOrder order) {
        parseTicketEntity(call, resp, now, order);
    }

    public static void parseTicketEntity(ChargeCallback call, QDHttpResp resp, String now, ChargeOrder order) {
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
            entry.status = jo.optInt("Status");
            entry.orderId = jo.optString("OrderId");
            if (order != null) {
                order.status = entry.status;
                order.message = entry.message;
            }
            entry.data = order;
            call.onSuccess(entry);
        } catch (Exception e) {
            QDLog.exception(e);
            call.onError(-9, null);
        }
    }

    private static ArrayList<ChargeItem> parseItems(JSONArray array) {
        ArrayList<ChargeItem> items = new ArrayList<ChargeItem>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                ChargeItem item = new ChargeItem();
                item.itemId = o.optString("ItemId");
                item.id = item.itemId;
                item.productCode = o.optString("ProductCode");
                item.price = o.optInt("Price");
                item.specialCode = o.optString("SpecialCode");
                item.specialPrice = o.optInt("SpecialPrice");
                item.ticketCode = o.optString("TicketCode");
                item.ticketPrice = o.optInt("TicketPrice");
                item.display = o.optString("Display");
                items.add(item);
            }
        }
        return items;
    }
}
