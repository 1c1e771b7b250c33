/*
 * Builds QDHttp requests for chapter text, chapter purchase and book details in three styles.
 * Blocking calls return a QDHttpResp directly, and callback calls hand a QDHttpCallback to QDHttp.
 * loadChapterAsync wraps the work in a task that runs on QDThreadPool instance 0. Each method
 * makes its own QDHttp, so request settings never carry over between calls. The purchase and
 * gender requests read QDConfig at call time, so a changed setting takes effect on the next
 * request.
 */
package com.jaltelio.QDReader.components.api;

import android.content.Context;
import android.os.Handler;

import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.core.network.QDThreadPool;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class ChapterApi {
    public ChapterApi() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * Handler() binds to the Looper of the calling thread, so this must be called on a thread that
     * has one, such as the main thread, or the constructor throws. The task is then submitted to
     * pool 0 together with that handler.
     */
    private static void submitCallbackTask(int bookId, JsonTripleCallback callback) {
        Handler handler = new Handler();
        HttpFetchTask task = new HttpFetchTask(bookId, handler, callback);
        QDThreadPool.getInstance(0).submit(task);
    }

    private static void submitOtherTask(int bookId, JsonTripleCallback callback) {
        Handler handler = new Handler();
        BookInfoLoader task = new BookInfoLoader(bookId, handler, callback);
        QDThreadPool.getInstance(0).submit(task);
    }

    /**
     * Blocks until the response arrives, so it must not run on the main thread. Caching is off and
     * the raw response body is kept.
     */
    public static QDHttpResp fetchChapter(int bookId, int offset) {
        QDHttp qdHttp = new QDHttp();
        qdHttp.setUseCache(false);
        qdHttp.setForceRefresh(false);
        qdHttp.setRawResponse(true);
        final String urlString = Urls.getChapterUrl(bookId, offset);
        return qdHttp.getSync(urlString);
    }

    /**
     * Uses the same settings as fetchChapter but a different URL. key is sent along with the
     * request through getSyncWithKey.
     */
    public static QDHttpResp fetchChapterWithKey(int bookId, int offset, String key) {
        QDHttp qdHttp = new QDHttp();
        qdHttp.setUseCache(false);
        qdHttp.setForceRefresh(false);
        qdHttp.setRawResponse(true);
        final String urlString = Urls.getChapterWithKeyUrl(bookId, offset);
        return qdHttp.getSyncWithKey(urlString, key);
    }

    public static QDHttpResp fetchBuyInfo(int bookId, int offset) {
        QDHttp qdHttp = new QDHttp();
        qdHttp.setUseCache(false);
        ArrayList list = new ArrayList();
        // Always buys one unit. ChapterCount is the last stored buy point, or "-1" when none is
        // stored, and offset is sent as chapterId.
        list.add(new BasicNameValuePair("UnitCount", "1"));
        String lastBuyPoint = QDConfig.getInstance().GetSetting("SettingLastBuyChapter", "-1");
        list.add(new BasicNameValuePair("ChapterCount", lastBuyPoint));
        list.add(new BasicNameValuePair("bookid", "" + bookId));
        list.add(new BasicNameValuePair("chapterId", "" + offset));
        QDHttpResp response = qdHttp.postSync(Urls.getBuyChapterUrl(), list);
        return response;
    }

    public static void fetchBookGenderInfo(Context context, int bookId, QDHttpCallback cb) {
        QDHttp qdHttp = new QDHttp();
        qdHttp.setUseCache(true);
        // The stored site type is sent as the gender parameter. It falls back to "0" when unset.
        String genderId = QDConfig.getInstance().GetSetting("SettingSiteTypeId", "0");

        ArrayList parameters = new ArrayList();
        parameters.add(new BasicNameValuePair("bookid", "" + bookId));
        parameters.add(new BasicNameValuePair("gender", genderId));
        qdHttp.post(context, Urls.getEditBookInfoUrl(), parameters, cb);
    }

    public static void fetchBookDetail(Context context, int bookId, QDHttpCallback cb) {
        QDHttp qdHttp = new QDHttp();
        qdHttp.setUseCache(false);
        qdHttp.get(context, Urls.getPreloadBookUrl(bookId), cb);
    }

    /**
     * withUnit picks the worker: true runs BookInfoLoader and false runs HttpFetchTask, and both
     * get the same callback.
     */
    public static void loadChapterAsync(int bookId, boolean withUnit, JsonTripleCallback callback) {
        if (withUnit) {
            submitOtherTask(bookId, callback);
        } else {
            submitCallbackTask(bookId, callback);
        }
    }
}
