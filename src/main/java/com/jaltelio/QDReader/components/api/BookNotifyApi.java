/*
 * Starts two cached GET requests that do not retry. fetchByPair sends the given id pair to the
 * notify-info URL and hands the reply to the caller's callback. fetchUedasConfig builds the weekly
 * recommend URL from two stored settings and routes the reply through MissBookWeekCallback to the
 * listener.
 */
package com.jaltelio.QDReader.components.api;

import android.content.Context;

import com.jaltelio.QDReader.components.listener.MissBookListener;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.core.network.QDHttpCallback;

public class BookNotifyApi {
    public BookNotifyApi() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public static void fetchByPair(Context paramContext, String notifyId, String extra, QDHttpCallback paramQDHttpCallback) {
        QDHttp localQDHttp = new QDHttp();
        localQDHttp.setUseCache(true);
        localQDHttp.setRetry(false);
        localQDHttp.get(paramContext, Urls.getLocalNotifyInfoUrl(notifyId, extra), paramQDHttpCallback);
    }

    public static void fetchUedasConfig(Context paramContext, MissBookListener paramMissBookListener) {
        QDHttp localQDHttp = new QDHttp();
        localQDHttp.setUseCache(true);
        localQDHttp.setRetry(false);
        // Both settings default to "0". SettingSiteTypeId is parsed with Integer.valueOf, so a
        // stored non-numeric value throws NumberFormatException before any request is sent.
        localQDHttp.get(paramContext, Urls.getWeeklyRecommendUrl(String.valueOf(QDConfig.getInstance().GetSetting("SettingUedasGlobalId", "0")), Integer.valueOf(QDConfig.getInstance().GetSetting("SettingSiteTypeId", "0")).intValue()), new MissBookWeekCallback(paramMissBookListener));
    }
}
