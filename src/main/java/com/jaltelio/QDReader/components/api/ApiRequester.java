package com.jaltelio.QDReader.components.api;

import android.content.Context;

import com.jaltelio.QDReader.components.entity.HongBaoItem;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.core.network.QDHttpCallback;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Requests of the discussion area, the red packets (hongbao) and the risk check's SMS code.
 */
public class ApiRequester {
    public ApiRequester() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    private static ArrayList<BasicNameValuePair> params(Object... keyValues) {
        ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            list.add(new BasicNameValuePair(String.valueOf(keyValues[i]), String.valueOf(keyValues[i + 1])));
        }
        return list;
    }

    private static void post(Context context, String url, ArrayList<BasicNameValuePair> list, QDHttpCallback callback) {
        QDHttp qdHttp = new QDHttp();
        qdHttp.setUseCache(false);
        qdHttp.post(context, url, list, callback);
    }

    /** Sends the risk check's SMS code to the account's phone. */
    public static void getWithCallback(Context context, long riskLogId, QDHttpCallback callback) {
        QDHttp qdHttp = new QDHttp();
        qdHttp.setUseCache(false);
        qdHttp.get(context, Urls.getSendSmsCodeUrl(riskLogId), callback);
    }

    public static void verifySmsCode(Context context, long riskLogId, String code, QDHttpCallback callback) {
        QDHttp qdHttp = new QDHttp();
        qdHttp.setUseCache(false);
        qdHttp.get(context, Urls.getCheckSmsCodeUrl(riskLogId, code), callback);
    }

    /** Takes a red packet with a donation. */
    public static void openHongBao(Context context, String siteTypeId, long hongBaoId, int bookId, String sign, QDHttpCallback callback) {
        post(context, Urls.getAddDonateUseHongBaoUrl(), params("siteTypeId", siteTypeId, "hongBaoId", hongBaoId, "bookId", bookId, "sign", sign), callback);
    }

    /** Takes a red packet. */
    public static void receiveHongBao(Context context, String siteTypeId, long hongBaoId, int bookId, String sign, QDHttpCallback callback) {
        post(context, Urls.getUseHongBaoUrl(), params("siteTypeId", siteTypeId, "hongBaoId", hongBaoId, "bookId", bookId, "sign", sign), callback);
    }

    /** One page of the book's discussion; latestTime -1 asks for the newest page. */
    public static void reportReadingStats(Context context, int bookId, int type, int pageIndex, int pageSize, long latestTime, ResponseListener listener) {
        QDHttp qdHttp = new QDHttp();
        qdHttp.setUseCache(false);
        qdHttp.get(context, Urls.getHongBaoChatListUrl(String.valueOf(bookId), String.valueOf(type), String.valueOf(pageIndex),
                String.valueOf(pageSize), String.valueOf(latestTime)), new ResponseListenerCallback(listener));
    }

    /** A fresh id that makes a new red packet unique. */
    public static void requestBookData(Context context, int bookId, QDHttpCallback callback) {
        post(context, Urls.getHongBaoUuidUrl(), params("bookId", bookId), callback);
    }

    /** The discussion area's state for the reader: whether they may talk, the number online. */
    public static void requestBookInfo(Context context, int bookId, QDHttpCallback callback) {
        post(context, Urls.getHongBaoChatConfUrl(), params("bookId", bookId), callback);
    }

    public static void requestById(Context context, int bookId, QDHttpCallback callback) {
        QDHttp qdHttp = new QDHttp();
        qdHttp.setUseCache(false);
        qdHttp.get(context, Urls.getDiscussAreaAdminListUrl(String.valueOf(bookId)), callback);
    }

    /** Whether the chapter has red packets or unread discussion since the last check. */
    public static void requestChapterRule(Context context, int bookId, int chapterId, String timeStamp, int type, QDHttpCallback callback) {
        post(context, Urls.getCheckIsHaveHongBaoUrl(), params("bookId", bookId, "chapterId", chapterId, "timeStamp", timeStamp, "type", type), callback);
    }

    /** The fans levels an admin can be chosen from. */
    public static void requestConfig(Context context, QDHttpCallback callback) {
        post(context, Urls.getDiscussAreaFansListUrl(), params(), callback);
    }

    public static void requestFansLevel(Context context, int bookId, int fansLevelId, QDHttpCallback callback) {
        post(context, Urls.getSetDiscussAreaFansLevelUrl(), params("bookId", bookId, "fansLevel", fansLevelId), callback);
    }

    public static void requestHongBao(Context context, int hongBaoId, ResponseListener listener) {
        post(context, Urls.getHongBaoByIdUrl(), params("hongBaoId", hongBaoId), new ResponseListenerCallback(listener));
    }

    /** The red packet rules for a book (count) and rule type (total), as the presenter passes them. */
    public static void requestRule(Context context, int count, int total, QDHttpCallback callback) {
        post(context, Urls.getHongBaoConfInfoUrl(), params("bookId", count, "type", total), callback);
    }

    public static void sendRedPacket(Context context, HongBaoItem hongBao, String uniqueId, QDHttpCallback callback) {
        post(context, Urls.getSendHongBaoUrl(), params("bookId", hongBao.getBookId(), "type", hongBao.getRuleType(),
                "totalMoney", hongBao.getTotalMoney(), "count", hongBao.getRemainingNum(), "signature", hongBao.getSignature(),
                "uniqueId", uniqueId), callback);
    }

    /** Sets or (isAdmin 0) removes a reader as the discussion area's admin. */
    public static void updateBookOperation(Context context, int bookId, long userId, int isAdmin, QDHttpCallback callback) {
        post(context, Urls.getSetDiscussAreaAdminUrl(), params("bookId", bookId, "userId", userId, "isAdmin", isAdmin), callback);
    }
}
