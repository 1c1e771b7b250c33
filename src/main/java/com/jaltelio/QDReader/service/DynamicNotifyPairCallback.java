package com.jaltelio.QDReader.service;

import android.text.TextUtils;

import com.jaltelio.QDReader.components.setting.CloudConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The server's text for a reading reminder. The cloud list entry at notifyID gives the id, title
 * and link; the reply's Data may replace the title, content and link. A failed request or an empty
 * content shows nothing.
 */
class DynamicNotifyPairCallback extends QDHttpCallback {
    final RemoteNotifyHelp helper;
    private final int notifyID;

    DynamicNotifyPairCallback(RemoteNotifyHelp helper, int notifyID) {
        this.helper = helper;
        this.notifyID = notifyID;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSuccess(QDHttpResp resp) {
        JSONObject json = resp == null ? null : resp.getJson();
        if (json == null || json.optInt("Result", -1) != 0) {
            return;
        }
        try {
            JSONArray cloudList = CloudConfig.getInstance().getLocalNotifyList();
            JSONObject entry = cloudList == null ? null : cloudList.optJSONObject(notifyID);
            if (entry == null) {
                return;
            }
            JSONObject data = json.optJSONObject("Data");
            String title = entry.optString("LocalNotifyTitle");
            String content = entry.optString("LocalNotifyContent");
            String url = entry.optString("LocalNotifyActionUrl");
            if (data != null) {
                title = data.optString("Title", title);
                content = data.optString("Content", content);
                url = data.optString("ActionUrl", url);
            } else if (!TextUtils.isEmpty(json.optString("Data"))) {
                content = json.optString("Data");
            }
            if (TextUtils.isEmpty(content)) {
                return;
            }
            helper.showNotification(notifyID, entry.optString("LocalNotifyId"), title, content, url);
        } catch (Exception e) {
            QDLog.exception(e);
        }
    }
}
