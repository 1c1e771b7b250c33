package com.jaltelio.QDReader.components.api;

import android.content.Context;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.core.network.QDHttpCallback;

/**
 * A book's fans: the fans list, the famous fans and one reader's rank among them.
 */
public class BookApi {
    private static BookApi instance;

    public static synchronized BookApi getInstance() {
        if (instance == null) {
            instance = new BookApi();
        }
        return instance;
    }

    private BookApi() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    private static QDHttp http(boolean forceRefresh) {
        QDHttp qdHttp = new QDHttp();
        qdHttp.setUseCache(true);
        qdHttp.setForceRefresh(forceRefresh);
        return qdHttp;
    }

    /** One page of the book's fans list (onSummariesLoaded). */
    public void loadBooksPage(Context context, int pageIndex, int bookId, int pageSize, boolean forceRefresh, BookDataListener listener) {
        http(forceRefresh).get(context, Urls.getFansListUrl(pageIndex, bookId, pageSize), new BookDataCallback(listener, BookDataCallback.FANS));
    }

    /** The reader's own rank among the book's fans (onBookLoaded). */
    public void loadBooksPage(Context context, long userId, int bookId, boolean forceRefresh, BookDataListener listener) {
        http(forceRefresh).get(context, Urls.getUserBookFansValueUrl(userId, bookId), new BookDataCallback(listener, BookDataCallback.RANK));
    }

    /** The book's famous fans (onDetailsLoaded). */
    public void loadChapterList(Context context, int bookId, boolean forceRefresh, BookDataListener listener) {
        http(forceRefresh).get(context, Urls.getBookFansFamesUrl(bookId), new BookDataCallback(listener, BookDataCallback.FAMES));
    }

    /** Turns the book's auto-buy on or off. */
    public static void fetchBookStatus(Context context, int bookId, boolean enable, QDHttpCallback callback) {
        AutoBuyFeedbackApi.fetchBookStatus(context, bookId, enable, callback);
    }
}
