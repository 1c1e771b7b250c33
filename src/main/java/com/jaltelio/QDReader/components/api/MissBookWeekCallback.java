/*
 * Handles the weekly recommend reply and keeps the last good result in QDConfig as a fallback. On
 * a non-negative Result with a non-empty Data array, it reports the first book's name and the
 * array length to the listener and saves both as settings. On failure, it reads those saved
 * settings back and passes them to onLoadFailed. A negative Result is routed through onError, so
 * the listener gets the saved values in that case too.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.components.entity.BookInfo;
import com.jaltelio.QDReader.components.listener.MissBookListener;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONArray;
import org.json.JSONObject;

final class MissBookWeekCallback extends QDHttpCallback
{
    final MissBookListener listener;
    MissBookWeekCallback(MissBookListener paramMissBookListener)
    {
        this.listener = paramMissBookListener;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onError(QDHttpResp paramQDHttpResp)
    {
        super.onError(paramQDHttpResp);
        String bookName = QDConfig.getInstance().GetSetting("SettingMissBookWeekNotifyBookName", "");
        String number = QDConfig.getInstance().GetSetting("SettingMissBookWeekNotifyBookNumber", "");
        listener.onLoadFailed(bookName, number);
    }

    @Override
    public void onSuccess(QDHttpResp paramQDHttpResp)
    {
        super.onSuccess(paramQDHttpResp);
        // A null reply or null JSON ends here without notifying the listener.
        if (paramQDHttpResp == null) return;
        JSONObject json = paramQDHttpResp.getJson();
        if (json == null) return;
        // optInt yields 0 for a missing Result, so such replies take the success branch.
        if (json.optInt("Result") < 0)
        {
            onError(paramQDHttpResp);
        }
        else
        {
            JSONArray dataArray = json.optJSONArray("Data");
            if (dataArray != null) {
                try {
                    // An empty array causes no listener call and no settings change.
                    if(dataArray.length()>0) {
                        JSONObject bookJson = dataArray.getJSONObject(0);
                        BookInfo localBookInfo = new BookInfo(bookJson);
                        // The number sent is the array length as a string, not a field of the
                        // book; three entries give "3".
                        listener.onLoaded(localBookInfo.bookName,String.valueOf(dataArray.length()));

                        QDConfig.getInstance().SetSetting("SettingMissBookWeekNotifyBookName", localBookInfo.bookName);
                        QDConfig.getInstance().SetSetting("SettingMissBookWeekNotifyBookNumber",String.valueOf(dataArray.length()));
                    }
                } catch (Exception e) {
                    QDLog.exception(e);
                }
            }
        }
    }
}
