package com.jaltelio.QDReader.components.api;

import android.content.Context;

import com.jaltelio.QDReader.components.listener.BookDetailCallback;
import com.jaltelio.QDReader.components.listener.CardCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttp;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * A book's interaction page: its comments and their replies, posting them, its header, the
 * ticket and donation cards, and the interaction state the reader's bar shows.
 */
public class BookActionApi {
    public BookActionApi() {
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

    private static ArrayList<BasicNameValuePair> bookParams(int bookId) {
        ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        list.add(new BasicNameValuePair("bookid", String.valueOf(bookId)));
        return list;
    }

    /** A page of the book's comments; filterType 1 puts the best first. */
    public static void loadRankList(Context context, int bookId, int pageIndex, int filterType, int reviewId, boolean forceRefresh, BookDetailCallback callback) {
        http(forceRefresh).get(context, Urls.getInteractionCommentsListUrl(bookId, pageIndex, filterType, reviewId), new EntityListCallback(callback));
    }

    /** Like loadRankList with a page size, for the few comments the last page shows. */
    public static void loadRankPage(Context context, int bookId, int pageIndex, int pageSize, int bestType, int reviewId, boolean forceRefresh, BookDetailCallback callback) {
        http(forceRefresh).get(context, Urls.getInteractionCommentsListUrlWithPageSize(bookId, pageIndex, pageSize, bestType, reviewId), new EntityListCallback(callback));
    }

    /** The replies to one comment. */
    public static void loadChapterItems(Context context, int reviewId, int pageIndex, int lastPostId, boolean forceRefresh, BookDetailCallback callback) {
        http(forceRefresh).get(context, Urls.getInteractionCommentDetailUrl(reviewId, pageIndex, lastPostId), new PassThroughCallback(callback));
    }

    /** The comments page's header: the book and its vote states. */
    public static void loadBookStatus(Context context, int bookId, boolean forceRefresh, BookDetailCallback callback) {
        http(forceRefresh).post(context, Urls.getInteractionCommentsHeaderUrl(), bookParams(bookId), new SingleEntityCallback(callback));
    }

    /** Fetches the book's interaction state; BookEventCallback posts it as event 303. */
    public static void prefetchBook(Context context, long bookId) {
        QDHttp qdHttp = new QDHttp();
        qdHttp.setUseCache(false);
        qdHttp.get(context, Urls.getInteractionDataUrl(bookId), new BookEventCallback(bookId));
    }

    public static void postComment(Context context, int reviewId, int bookId, String content, BookDetailCallback callback) {
        ArrayList<BasicNameValuePair> list = bookParams(bookId);
        list.add(new BasicNameValuePair("reviewId", String.valueOf(reviewId)));
        list.add(new BasicNameValuePair("content", content));
        new QDHttp().post(context, Urls.getInteractionReplyCommentUrl(), list, new PassThroughCallback(callback));
    }

    public static void postReview(Context context, int bookId, String content, int chapterId, int paragraphIndex, int sourceType, int pageNumber, BookDetailCallback callback) {
        ArrayList<BasicNameValuePair> list = bookParams(bookId);
        list.add(new BasicNameValuePair("content", content));
        list.add(new BasicNameValuePair("chapterId", String.valueOf(chapterId)));
        list.add(new BasicNameValuePair("paragraphIndex", String.valueOf(paragraphIndex)));
        list.add(new BasicNameValuePair("sourceType", String.valueOf(sourceType)));
        list.add(new BasicNameValuePair("pageNumber", String.valueOf(pageNumber)));
        new QDHttp().post(context, Urls.getInteractionSendCommentUrl(), list, new PassThroughCallback(callback));
    }

    public static void loadDonateData(Context context, int bookId, int pageIndex, boolean forceRefresh, CardCallback callback) {
        ArrayList<BasicNameValuePair> list = bookParams(bookId);
        list.add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)));
        http(forceRefresh).post(context, Urls.getInteractionDaShangUrl(), list, new DonateDataCallback(callback));
    }

    public static void loadMonthTicketData(Context context, int bookId, int pageIndex, boolean forceRefresh, CardCallback callback) {
        ArrayList<BasicNameValuePair> list = bookParams(bookId);
        list.add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)));
        http(forceRefresh).post(context, Urls.getInteractionMonthTicketUrl(), list, new MonthTicketDataCallback(callback));
    }

    public static void loadRecommendTicketData(Context context, int bookId, int pageIndex, boolean forceRefresh, CardCallback callback) {
        ArrayList<BasicNameValuePair> list = bookParams(bookId);
        list.add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)));
        http(forceRefresh).post(context, Urls.getInteractionTuijianTicketUrl(), list, new RecommendTicketDataCallback(callback));
    }
}
