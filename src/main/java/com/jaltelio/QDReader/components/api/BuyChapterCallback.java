/*
 * Handles the reply to a VIP chapter purchase started by ChapterBuyApi.buyVipChapter. A reply
 * whose Result is not 0 goes to onFailure and is reported to ChannelStats as a failure, with the
 * server message in the error field. Result 0 updates the purchase settings in QDConfig, passes
 * the raw JSON text to onResult, and reports success to StatReporter and ChannelStats. Every
 * ChannelStats report carries the milliseconds since startTime, which the caller takes before
 * sending.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.core.stat.ChannelStats;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;

import org.json.JSONObject;

final class BuyChapterCallback
extends QDHttpCallback {
    final ChapterBuyListener listener;
    final long startTime;
    final boolean freeRead;
    final String chapterIds;
    final int bookId;
    final String unitIds;

    BuyChapterCallback(ChapterBuyListener buyListener, long startTime, boolean freeRead, String chapterIds, int bookId, String unitIds) {
        this.listener = buyListener;
        this.startTime = startTime;
        this.freeRead = freeRead;
        this.chapterIds = chapterIds;
        this.bookId = bookId;
        this.unitIds = unitIds;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onError(QDHttpResp qDHttpResp) {
        super.onError(qDHttpResp);
        // The HTTP code and message go to the listener, and the same code, as text, is the error
        // field of the ChannelStats report.
        this.listener.onFailure(qDHttpResp.getCode(), qDHttpResp.getErrorMessage());
        ChannelStats.reportAction(false, System.currentTimeMillis() - this.startTime, -1L, String.valueOf(qDHttpResp.getCode()), "DEV_BuyChapter");
    }

    @Override
    public void onSuccess(QDHttpResp qDHttpResp) {
        super.onSuccess(qDHttpResp);
        if (qDHttpResp != null) {
            JSONObject jSONObject = qDHttpResp.getJson();
            if (jSONObject != null) {
                // A missing Result defaults to -1 here, so a reply without it is treated as a
                // failure, not a success.
                int result = jSONObject.optInt("Result", -1);
                if (result != 0) {
                    // A -405 result on a free read still sets SettingFreeRead to "2", the same
                    // value that a successful free read sets.
                    if (result == -405 && this.freeRead) {
                        QDConfig.getInstance().SetSetting("SettingFreeRead", "2");
                    }
                    String string = qDHttpResp.getJson().optString("Message");
                    ChannelStats.reportAction(false, System.currentTimeMillis() - this.startTime, -1L, string, "DEV_BuyChapter");
                    this.listener.onFailure(result, string);
                } else {
                    if (this.freeRead) {
                        QDConfig.getInstance().SetSetting("SettingFreeRead", "2");
                    }
                    // Only paid purchases of exactly one chapter are counted: "12" splits into one
                    // id and is counted, while "12,13" splits into two and is skipped.
                    if (!this.freeRead && this.chapterIds != null && this.chapterIds.split(",").length == 1) {
                        ChapterBuyApi.increaseBuyBookCount(this.bookId);
                    }
                    if (this.chapterIds != null) {
                        // A null list skips this step; "12,13,14" stores "3" as
                        // SettingLastBuyChapter.
                        String[] arrstring = this.chapterIds.split(",");
                        QDConfig.getInstance().SetSetting("SettingLastBuyChapter", "" + arrstring.length);
                    }
                    this.listener.onResult(qDHttpResp.getJson().toString());
                    StatReporter.reportPage("qd_BuyChapterSuccess", false, new StatEvent(20161017, String.valueOf(this.bookId)), new StatEvent(20161024, this.unitIds));
                    ChannelStats.reportAction(true, System.currentTimeMillis() - this.startTime, -1L, "", "DEV_BuyChapter");
                }
            }
        }
    }
}
