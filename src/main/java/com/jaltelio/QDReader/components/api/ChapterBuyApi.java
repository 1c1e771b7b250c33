/*
 * Static helpers for chapter and unit purchases, each posting form fields built from its arguments
 * through a new QDHttp. Most of them hand the reply straight to the caller's callback.
 * buyVipChapter wraps the listener in BuyChapterCallback, buyBookUnit wraps it in
 * ChapterPrefetchCallback, and buyVipChapterSync blocks on postSync and reports statistics itself
 * before returning the response. increaseBuyBookCount keeps a per-book purchase counter in
 * QDConfig, which BuyChapterCallback calls after a single paid chapter is bought. The last five
 * methods only delegate to earlier ones with the same arguments.
 */
package com.jaltelio.QDReader.components.api;

import android.content.Context;

import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.core.stat.ChannelStats;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class ChapterBuyApi {
    public ChapterBuyApi() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public static void getUnBuyChapterList(Context context, int bookId, QDHttpCallback qDHttpCallback) {
        ArrayList<BasicNameValuePair> arrayList = new ArrayList<BasicNameValuePair>();
        // All chapters are asked for at once, as page 1 with a page size of 99999, so callers get
        // no paging.
        arrayList.add(new BasicNameValuePair("pageSize", "99999"));
        arrayList.add(new BasicNameValuePair("pageIndex", "1"));
        arrayList.add(new BasicNameValuePair("bookid", "" + bookId));
        new QDHttp().post(context, Urls.getUnBuyChapterListUrl(), arrayList, qDHttpCallback);
    }

    public static void buyVipChapter(Context context, int bookId, boolean isBeginner, String chapterList, int type, String unitIds, ChapterBuyListener buyListener) {
        // Taken before the request is built, so the elapsed time that BuyChapterCallback reports
        // covers the whole round trip.
        long startTime = System.currentTimeMillis();
        ArrayList<BasicNameValuePair> arrayList = new ArrayList<BasicNameValuePair>();
        arrayList.add(new BasicNameValuePair("bookid", "" + bookId));
        arrayList.add(new BasicNameValuePair("type", "" + type));
        arrayList.add(new BasicNameValuePair("chapterlist", chapterList));
        // isBeginner goes out as "1" or "0" and also reaches BuyChapterCallback as its freeRead
        // flag.
        arrayList.add(new BasicNameValuePair("isBeginnersV2", isBeginner ? "1" : "0"));
        new QDHttp().post(context, Urls.getBuyVipChapterUrl(), arrayList, new BuyChapterCallback(buyListener, startTime, isBeginner, chapterList, bookId, unitIds));
    }

    public static QDHttpResp buyVipChapterSync(int bookId, String chapterList) {
        long startTime = System.currentTimeMillis();
        ArrayList<BasicNameValuePair> arrayList = new ArrayList<BasicNameValuePair>();
        arrayList.add(new BasicNameValuePair("bookid", "" + bookId));
        // A null chapterList sends type "1" and any list sends type "3"; the null list itself is
        // still added as the chapterlist value.
        arrayList.add(new BasicNameValuePair("type", chapterList == null ? "1" : "3"));
        arrayList.add(new BasicNameValuePair("chapterlist", chapterList));
        QDHttpResp resp = new QDHttp().postSync(Urls.getBuyVipChapterUrl(), arrayList);
        // Stays empty on success; on failure it holds the response code as text, for example "-1"
        // for code -1, as the ChannelStats error field.
        String errorCode = "";
        if (resp.isSuccess()) {
            StatReporter.reportPage("qd_BuyChapterSuccess", false, new StatEvent(20161017, String.valueOf(bookId)));
        } else {
            errorCode = String.valueOf(resp.getCode());
        }
        ChannelStats.reportAction(resp.isSuccess(), System.currentTimeMillis() - startTime, -1L, errorCode, "DEV_BuyChapter");
        return resp;
    }

    // the setting holds "bookId,count" entries separated by "%"
    static void increaseBuyBookCount(int bookId) {
        String setting = QDConfig.getInstance().GetSetting("SettingBuyBookCount", "");
        // "never" turns counting off for every book and leaves the setting as it is.
        if ("never".equals(setting)) return;
        String value;
        // Example: with the setting "101,2%205,1" and bookId 205, the second entry becomes "205,2"
        // and the joined value becomes "101,2%205,2".
        if (setting.contains("" + bookId)) {
            String[] entries = setting.split("%");
            for (int i = 0; i < entries.length; ++i) {
                if (!entries[i].contains("" + bookId)) continue;
                String[] parts = entries[i].split(",");
                // parts[1] is the stored count, so a matched entry must hold a comma followed by a
                // number.
                int count = Integer.parseInt(parts[1]) + 1;
                entries[i] = parts[0] + "," + count;
                break;
            }
            int length = entries.length;
            value = "";
            for (int i = 0; i < length; ++i) {
                value = value + entries[i] + "%";
            }
            // Drops the trailing "%" added after the last entry.
            value = value.substring(0, value.length() - 1);
        } else {
            // An empty setting starts the list with this book at 1; otherwise "bookId,1" is
            // appended after a "%".
            if (setting.length() == 0) {
                value = bookId + ",1";
            } else {
                value = setting + "%" + bookId + ",1";
            }
        }
        QDConfig.getInstance().SetSetting("SettingBuyBookCount", value);
    }

    public static void getBookUnitList(Context context, int bookId, QDHttpCallback qDHttpCallback) {
        ArrayList<BasicNameValuePair> arrayList = new ArrayList<BasicNameValuePair>();
        arrayList.add(new BasicNameValuePair("bookid", "" + bookId));
        new QDHttp().post(context, Urls.getBookUnitListUrl(), arrayList, qDHttpCallback);
    }

    public static void buyBookUnit(Context context, int bookId, boolean isBeginner, boolean buyAll, String unitIds, ChapterBuyListener buyListener) {
        ArrayList<BasicNameValuePair> arrayList = new ArrayList<BasicNameValuePair>();
        arrayList.add(new BasicNameValuePair("bookid", "" + bookId));
        // buyAll sends buytype "2", otherwise "1" with the given unitIds; consumetype and amount
        // are fixed values.
        arrayList.add(new BasicNameValuePair("buytype", buyAll ? "2" : "1"));
        arrayList.add(new BasicNameValuePair("consumetype", "3"));
        arrayList.add(new BasicNameValuePair("amount", "30"));
        arrayList.add(new BasicNameValuePair("isBeginnersV2", isBeginner ? "1" : "0"));
        arrayList.add(new BasicNameValuePair("unitids", unitIds));
        // The reply goes to ChapterPrefetchCallback, not BuyChapterCallback, so the purchase
        // settings and stats that BuyChapterCallback writes are not touched on this path.
        new QDHttp().post(context, Urls.getBuyBookUnitUrl(), arrayList, new ChapterPrefetchCallback(buyListener, isBeginner, bookId));
    }

    public static void getUnitChapter(Context context, int bookId, int unitId, QDHttpCallback qDHttpCallback) {
        ArrayList<BasicNameValuePair> arrayList = new ArrayList<BasicNameValuePair>();
        arrayList.add(new BasicNameValuePair("bookid", "" + bookId));
        arrayList.add(new BasicNameValuePair("unitid", "" + unitId));
        new QDHttp().post(context, Urls.getUnitChapterUrl(), arrayList, qDHttpCallback);
    }

    public static void getAddRewards(Context context, int bookId, QDHttpCallback qDHttpCallback) {
        ArrayList<BasicNameValuePair> arrayList = new ArrayList<BasicNameValuePair>();
        // Sends "bookId" with a capital I, while the purchase calls in this class send "bookid".
        arrayList.add(new BasicNameValuePair("bookId", "" + bookId));
        new QDHttp().post(context, Urls.getAddRewardsUrl(), arrayList, qDHttpCallback);
    }

    public static void getFreeReadDayPloy(Context context, int bookId, QDHttpCallback qDHttpCallback) {
        ArrayList<BasicNameValuePair> arrayList = new ArrayList<BasicNameValuePair>();
        arrayList.add(new BasicNameValuePair("bookId", String.valueOf(bookId)));
        new QDHttp().post(context, Urls.getFreeReadDayPloyUrl(), arrayList, qDHttpCallback);
    }
    public static void getBookChapters(Context context, int bookId, QDHttpCallback qDHttpCallback) {
        getUnBuyChapterList(context, bookId, qDHttpCallback);
    }

    public static void buyChapters(Context context, int bookId, boolean isBeginner, String chapterList, int type, String unitIds, ChapterBuyListener buyListener) {
        buyVipChapter(context, bookId, isBeginner, chapterList, type, unitIds, buyListener);
    }

    public static void getBookBuyInfo(Context context, int bookId, QDHttpCallback qDHttpCallback) {
        getBookUnitList(context, bookId, qDHttpCallback);
    }

    public static void getUnitChapters(Context context, int bookId, int unitId, QDHttpCallback qDHttpCallback) {
        getUnitChapter(context, bookId, unitId, qDHttpCallback);
    }

    public static void buyBookUnits(Context context, int bookId, boolean isBeginner, boolean buyAll, String unitIds, ChapterBuyListener buyListener) {
        buyBookUnit(context, bookId, isBeginner, buyAll, unitIds, buyListener);
    }
}
