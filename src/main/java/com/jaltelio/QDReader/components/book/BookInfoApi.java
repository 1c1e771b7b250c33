/*
 * Issues three form-encoded POSTs through QDHttp, each carrying one book id or an id string, and
 * hands each reply to a callback object that reports to the caller's BookResultListener. One
 * shared instance is created lazily. Requests keep no state in it, so calls may overlap, each
 * using its own QDHttp object.
 */
package com.jaltelio.QDReader.components.book;

import android.content.Context;

import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttp;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class BookInfoApi {
    private static BookInfoApi instance;

    /**
     * Synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized BookInfoApi getInstance() {
        if (instance == null) {
            instance = new BookInfoApi();
        }
        return instance;
    }

    private BookInfoApi() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public void requestBookInfo(Context ctx, int bookId, final BookResultListener callback) {
        String url = Urls.getUpdateNoticeUrl(bookId);
        ArrayList<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("bookId", String.valueOf(bookId)));

        QDHttp http = new QDHttp();
        // Only this request turns on the response cache; the two bulk requests below leave QDHttp
        // at its default.
        http.setUseCache(true);
        http.post(ctx, url, nameValuePairs, new BookInfoCallback(this, callback));
    }

    /**
     * bookIds goes into the form exactly as given, with no parsing or joining here, so the caller
     * must build the list format the server expects.
     */
    public void requestBooksByIds(Context ctx, String bookIds, final BookResultListener callback) {
        ArrayList<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("bookIds", bookIds));

        QDHttp http = new QDHttp();
        http.post(ctx, Urls.getAddUpdateNoticeUrl(), nameValuePairs, new BookListHttpCallback(this, callback));
    }

    public void requestBookDetails(Context ctx, String bookIds, final BookResultListener callback) {
        ArrayList<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("bookIds", bookIds));

        QDHttp http = new QDHttp();
        http.post(ctx, Urls.getDelUpdateNoticeUrl(), nameValuePairs, new BookDetailHttpCallback(this, callback));
    }
}
