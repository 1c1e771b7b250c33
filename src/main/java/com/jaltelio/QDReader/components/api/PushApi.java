/*
 * Static helpers for message and push requests. fetchMessagesAfter and getPushHost wait for their
 * reply through postSync and return it; the other methods hand the reply to a callback.
 * getPushHost shares state with RequestThrottle and QDConfig: it contacts the server only when the
 * throttle allows, and otherwise returns the host saved by the last successful lookup.
 */
package com.jaltelio.QDReader.components.api;

import android.content.Context;

import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class PushApi {
    public PushApi() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public static QDHttpResp fetchMessagesAfter(String maxMsgId) {
        ArrayList arraylist = new ArrayList();
        arraylist.add(new BasicNameValuePair("maxMsgId", maxMsgId));
        return (new QDHttp()).postSync(Urls.getMsgListUrl(), arraylist);
    }

    public static String getPushHost() {
        String host = null;
        if (!RequestThrottle.shouldRequestPushHost()) {
            // Returns null when no host has been saved yet, because null is the default passed to
            // GetSetting.
            host = QDConfig.getInstance().GetSetting("SettingLastGetPushHostContent", null);
        }
        else {
            QDHttpResp qdhttpresp = (new QDHttp(true)).postSync(Urls.getPushHostUrl(), new ArrayList<NameValuePair>());
            // A reply without JSON, or with a Result other than 0 (a missing Result counts as -1),
            // leaves host null and does not mark the throttle, so the next call asks the server
            // again.
            if (qdhttpresp.hasJson()) {
                JSONObject jsonobject = qdhttpresp.getJson();
                if (jsonobject.optInt("Result", -1) == 0) {
                    host = jsonobject.optString("Data");
                    RequestThrottle.markPushHostRequested();
                    QDConfig.getInstance().SetSetting("SettingLastGetPushHostContent", host);
                }
            }
        }
        return host;
    }

    public static void fetchItem(Context context,long itemId, QDHttpCallback paramQDHttpCallback) {
        QDHttp localQDHttp = new QDHttp();
        localQDHttp.get(context, Urls.getAuthorBooksUrl((int) itemId), paramQDHttpCallback);
    }

    /**
     * Sends exactly the same request as fetchItem, including the int cast of itemId.
     */
    public static void fetchItemAlt(Context context,long itemId, QDHttpCallback callback) {
        QDHttp localQDHttp = new QDHttp();
        localQDHttp.get(context, Urls.getAuthorBooksUrl((int) itemId), callback);
    }

    /**
     * Takes the book off the user's update-notice list; callback may be null.
     */
    public static void removeFromPushList(Context context, long bookId, QDHttpCallback callback) {
        ArrayList arraylist = new ArrayList();
        arraylist.add(new BasicNameValuePair("bookIds", String.valueOf(bookId)));
        (new QDHttp()).post(context, Urls.getDelUpdateNoticeUrl(), arraylist, callback);
    }

    /**
     * Sends the token under the key "au". The reply goes to a plain QDHttpCallback, so the caller
     * gets no result.
     */
    public static void sendAuthToken(Context context, String authToken) {
        ArrayList arraylist = new ArrayList();
        arraylist.add(new BasicNameValuePair("au", authToken));
        (new QDHttp(true)).post(context, Urls.getAddReceiveMsgUrl(), arraylist, new QDHttpCallback());
    }
}
