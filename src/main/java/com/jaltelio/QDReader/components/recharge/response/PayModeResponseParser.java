/*
 * Parses the server's payment-mode list into PayChannelGroup objects, each holding its PayChannel
 * modes in server order. The groups are returned through a ChargeCallback inside a ChargeResult.
 * Result 0 leads to onSuccess, any other Result leads to onError with the server code, and any
 * exception leads to onError(-10006, null).
 */
package com.jaltelio.QDReader.components.recharge.response;

import android.content.Context;

import com.jaltelio.QDReader.components.entity.entity.PayChannelGroup;
import com.jaltelio.QDReader.components.entity.entity.PayChannel;
import com.jaltelio.QDReader.components.entity.entity.ChargeResult;
import com.jaltelio.QDReader.components.recharge.ChargeCallback;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the list of payment-mode groups, each holding its modes as PayChannel.
 */
public class PayModeResponseParser {

    /**
     * 根据网络请求返回值，分解充值类型
     */
    public static void parsePayModes(ChargeCallback call, Context ctx, QDHttpResp resp){
        try {
            ChargeResult entry = new ChargeResult();
            JSONObject jo = resp.getJson();
            int result = jo.optInt("Result");
            String message = jo.optString("Message");
            if (result == 0) {
                entry.code = 0;
                entry.message = jo.optString("Message");
                // parseModeGroups fills entry.data on this same entry and returns it.
                call.onSuccess(parseModeGroups(jo, entry));
            } else {
                call.onError(result, message);
            }
        } catch (Exception e) {
            QDLog.exception(e);
            call.onError(-10006, null);
        }
    }

    private static ChargeResult parseModeGroups(JSONObject jsonObject, ChargeResult entry) {
        // These are raw lists whose elements are PayChannelGroup and PayChannel.
        ArrayList groups = new ArrayList();
        JSONArray jsonArry = jsonObject.optJSONArray("Data");
        // With a missing or empty Data array the loop never runs, so entry.data is not assigned
        // and keeps whatever value ChargeResult starts with.
        if (jsonArry != null && jsonArry.length() > 0) {
            for (int i = 0; i < jsonArry.length(); i++) {
                ArrayList modes = new ArrayList();
                PayChannelGroup group = new PayChannelGroup();
                JSONObject child = jsonArry.optJSONObject(i);
                group.groupId = child.optInt("GroupId");
                group.groupName = child.optString("GroupName");
                JSONArray mode_jsons = child.optJSONArray("Modes");
                // A group without a Modes array makes mode_jsons null and this throws, so one bad
                // group fails the whole response with -10006.
                for (int j = 0; j < mode_jsons.length(); j++) {
                    // A non-object entry comes back null and throws at the first optString, which
                    // also ends in -10006.
                    JSONObject mode = mode_jsons.optJSONObject(j);
                    PayChannel info = new PayChannel();
                    info.key = mode.optString("Key");
                    info.name = mode.optString("Name");
                    info.description = mode.optString("Description");
                    info.url = mode.optString("Uri");
                    info.icon = mode.optString("Icon");
                    info.actionText = mode.optString("ActionText");
                    info.actionUrl = mode.optString("ActionUrl");
                    // optInt gives 0 for a missing ItemNo.
                    info.itemNo = mode.optInt("ItemNo");
                    info.promotionInfo = mode.optJSONObject("PromotionInfo");
                    modes.add(info);
                }
                group.chargeItems = modes;
                group.actionText = child.optString("ActionText"); // 组行为文字
                group.actionUrl = child.optString("ActionUrl"); // 组行为链接
                groups.add(group);
                // This is assigned on every pass, but always to the same list, so once the loop
                // ends it holds every group.
                entry.data = groups;
            }
        }
        return entry;
    }

}
