/*
 * Static helpers that each build one QDHttp per request, turn caching on and, where a forceRefresh
 * parameter exists, pass it on. Each then starts a GET or POST whose reply goes straight to the
 * caller's QDHttpCallback. URLs come from Urls builders; only getNonAnony posts form fields, and
 * getBookPage also reads a global id from QDConfig. The methods after getSearchTops start no
 * request of their own and call the earlier ones, some with their arguments reordered or renamed,
 * so a change to an earlier method also changes them.
 */
package com.jaltelio.QDReader.components.api;

import android.content.Context;

import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.core.network.QDHttpCallback;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class BookRequests {
    public BookRequests() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public static void getBookStoreRankingList(Context context, int type, QDHttpCallback qDHttpCallback) {
        QDHttp qDHttp = new QDHttp();
        qDHttp.setUseCache(true);
        // type is the only URL parameter, and no refresh flag is set, so callers such as
        // getBookDetail cannot force a reload through this method.
        qDHttp.get(context, Urls.getBookStoreRankingListUrl(type), qDHttpCallback);
    }

    /**
     * type and page are passed to the URL builder unchecked.
     */
    public static void getBookStoreList(Context context, int type, int page, boolean forceRefresh, QDHttpCallback qDHttpCallback) {
        QDHttp qDHttp = new QDHttp();
        qDHttp.setUseCache(true);
        qDHttp.setForceRefresh(forceRefresh);
        qDHttp.get(context, Urls.getBookStoreListUrl(type, page), qDHttpCallback);
    }

    public static void getBookStoreSanJiangList(Context context, int type, int page, boolean forceRefresh, QDHttpCallback qDHttpCallback) {
        QDHttp qDHttp = new QDHttp();
        qDHttp.setUseCache(true);
        qDHttp.setForceRefresh(forceRefresh);
        // type 0 (三江) is the server's group 5, any other type (青云) its group 15; the URL takes the group.
        int count = type == 0 ? 5 : 15;
        qDHttp.get(context, Urls.getBookStoreSanJiangListUrl(count, page), qDHttpCallback);
    }

    public static void getBookAd(Context context, int type, String key, boolean forceRefresh, QDHttpCallback qDHttpCallback) {
        QDHttp qDHttp = new QDHttp();
        qDHttp.setUseCache(true);
        qDHttp.setForceRefresh(forceRefresh);
        String url = Urls.getBookAdUrl(type, key);
        QDLog.e(url);
        qDHttp.get(context, url, qDHttpCallback);
    }

    public static void getBookStoreSpecialTopicList(Context context, int topicId, int page, int pageSize, boolean forceRefresh, QDHttpCallback qDHttpCallback) {
        QDHttp qDHttp = new QDHttp();
        qDHttp.setUseCache(true);
        qDHttp.setForceRefresh(forceRefresh);
        // The URL builder takes pageSize, pageIndex, siteId, an order that differs from this
        // method's parameters.
        qDHttp.get(context, Urls.getBookStoreSpecialTopicListUrl(pageSize, page, topicId), qDHttpCallback);
    }

    public static void getBookLastpage(Context context, int bookId, boolean forceRefresh, QDHttpCallback qDHttpCallback) {
        QDHttp qDHttp = new QDHttp();
        qDHttp.setUseCache(true);
        qDHttp.setForceRefresh(forceRefresh);
        qDHttp.get(context, Urls.getBookLastpageUrl(bookId), qDHttpCallback);
    }

    /**
     * This is the only POST in this class, and it sends the form field "bookId" with a capital I,
     * unlike the lowercase "bookid" used by BookHonorApi.
     */
    public static void getNonAnony(Context context, int bookId, boolean forceRefresh, QDHttpCallback qDHttpCallback) {
        QDHttp qDHttp = new QDHttp();
        qDHttp.setUseCache(true);
        qDHttp.setForceRefresh(forceRefresh);
        ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        list.add(new BasicNameValuePair("bookId", String.valueOf(bookId)));
        qDHttp.post(context, Urls.getNonAnonyUrl(), list, qDHttpCallback);
    }

    /**
     * Like getBookStoreRankingList, getIntellRecommend and getSearchTops, this takes no
     * forceRefresh, so callers cannot bypass the cache through it.
     */
    public static void getSearchRecommendBooks(Context context, QDHttpCallback qDHttpCallback) {
        QDHttp qDHttp = new QDHttp();
        qDHttp.setUseCache(true);
        qDHttp.get(context, Urls.getSearchRecommendBooksUrl(), qDHttpCallback);
    }

    public static void getLastpageShuHuangThree(Context context, int bookId, int page, boolean forceRefresh, QDHttpCallback qDHttpCallback) {
        QDHttp qDHttp = new QDHttp();
        qDHttp.setUseCache(true);
        qDHttp.setForceRefresh(forceRefresh);
        qDHttp.get(context, Urls.getLastpageShuHuangThreeUrl(bookId, page), qDHttpCallback);
    }

    public static void getIntellRecommend(Context context, QDHttpCallback qDHttpCallback) {
        QDHttp qDHttp = new QDHttp();
        qDHttp.setUseCache(true);
        qDHttp.get(context, Urls.getIntellRecommendUrl(), qDHttpCallback);
    }

    public static void getSearchTops(Context context, QDHttpCallback qDHttpCallback) {
        QDHttp qDHttp = new QDHttp();
        qDHttp.setUseCache(true);
        qDHttp.get(context, Urls.getSearchTopsUrl(), qDHttpCallback);
    }
    /** One page of a ranking's books. */
    public static void getRankList(Context context, int topId, int page, boolean forceRefresh, QDHttpCallback qDHttpCallback) {
        QDHttp qDHttp = new QDHttp();
        qDHttp.setUseCache(true);
        qDHttp.setForceRefresh(forceRefresh);
        // topId and page go to the ranking-book URL builder in that order.
        qDHttp.get(context, Urls.getBookStoreRankingBookUrl(topId, page), qDHttpCallback);
    }

    /** The rankings of a site (its navigation groups). */
    public static void getBookDetail(Context context, int type, QDHttpCallback qDHttpCallback) {
        // type is passed through unchanged, so this sends exactly the request
        // getBookStoreRankingList sends, with the same caching.
        getBookStoreRankingList(context, type, qDHttpCallback);
    }

    /**
     * Parameters arrive as topicId, pageSize, page and are reordered to
     * getBookStoreSpecialTopicList's topicId, page, pageSize; forceRefresh passes through.
     */
    public static void getChapterList(Context context, int topicId, int pageSize, int page, boolean forceRefresh, QDHttpCallback qDHttpCallback) {
        getBookStoreSpecialTopicList(context, topicId, page, pageSize, forceRefresh, qDHttpCallback);
    }

    /**
     * Sends the same request as getSearchRecommendBooks, as does getHomeData, so all three reach
     * the same URL.
     */
    public static void getBannerList(Context context, QDHttpCallback qDHttpCallback) {
        getSearchRecommendBooks(context, qDHttpCallback);
    }

    /** The week's recommended books of a site. */
    public static void getBookPage(Context context, int siteId, int page, boolean forceRefresh, QDHttpCallback qDHttpCallback) {
        QDHttp qDHttp = new QDHttp();
        qDHttp.setUseCache(true);
        qDHttp.setForceRefresh(forceRefresh);
        // SettingUedasGlobalId is read again on each call, falls back to "0" when unset, and goes
        // into the URL together with siteId.
        qDHttp.get(context, Urls.getWeeklyRecommendUrl(QDConfig.getInstance().GetSetting("SettingUedasGlobalId", "0"), siteId), qDHttpCallback);
    }

    public static void getBookComments(Context context, int type, int bookId, boolean forceRefresh, QDHttpCallback qDHttpCallback) {
        getLastpageShuHuangThree(context, type, bookId, forceRefresh, qDHttpCallback);
    }

    public static void getUserInfo(Context context, int bookId, boolean forceRefresh, QDHttpCallback qDHttpCallback) {
        getBookLastpage(context, bookId, forceRefresh, qDHttpCallback);
    }

    public static void addBookToShelf(Context context, int bookId, boolean forceRefresh, QDHttpCallback qDHttpCallback) {
        // Posts the same bookId form field as getNonAnony, with the same refresh flag.
        getNonAnony(context, bookId, forceRefresh, qDHttpCallback);
    }

    public static void getBookByKey(Context context, int bookId, String position, boolean forceRefresh, QDHttpCallback qDHttpCallback) {
        // position becomes getBookAd's key, which ends up in the URL.
        getBookAd(context, bookId, position, forceRefresh, qDHttpCallback);
    }

    public static void getHomeData(Context context, QDHttpCallback qDHttpCallback) {
        getSearchRecommendBooks(context, qDHttpCallback);
    }

    public static void getTopList(Context context, QDHttpCallback qDHttpCallback) {
        getSearchTops(context, qDHttpCallback);
    }
}
