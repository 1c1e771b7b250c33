/*
 * Sends book-honor requests through QDHttp and turns the replies into listener calls.
 * getHonorCount posts the book id and hands the reply to BookStatusCallback, which reports one
 * integer. getCommonHonors posts the book id with paging values and hands the reply to
 * BookPageCallback, which calls parseBookList to build the HonorBadge list. Both requests allow
 * cached replies, and forceRefresh is passed to QDHttp unchanged.
 */
package com.jaltelio.QDReader.components.api;

import android.content.Context;

import com.jaltelio.QDReader.components.entity.HonorBadge;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttp;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class BookHonorApi {
    public BookHonorApi() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * The cache and refresh flags are set on a fresh QDHttp built for this request alone.
     */
    public static void getHonorCount(Context context, int bookId, boolean forceRefresh, BookStatusListener bookStatusListener) {
        QDHttp qDHttp = new QDHttp();
        qDHttp.setUseCache(true);
        qDHttp.setForceRefresh(forceRefresh);
        String string = Urls.getBookHonorCountUrl();
        ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        list.add(new BasicNameValuePair("bookid", String.valueOf(bookId)));
        qDHttp.post(context, string, list, new BookStatusCallback(bookStatusListener));
    }

    /**
     * pageIndex and pageSize are sent as decimal strings without checks, so zero or negative
     * values reach the server as given.
     */
    public static void getCommonHonors(Context context, int bookId, boolean forceRefresh, int pageIndex, int pageSize, BookPageListener bookPageListener) {
        QDHttp qDHttp = new QDHttp();
        qDHttp.setUseCache(true);
        qDHttp.setForceRefresh(forceRefresh);
        String string = Urls.getBookCommonHonorsUrl();
        ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        BasicNameValuePair basicNameValuePair = new BasicNameValuePair("bookid", String.valueOf(bookId));
        BasicNameValuePair basicNameValuePair2 = new BasicNameValuePair("pageIndex", String.valueOf(pageIndex));
        BasicNameValuePair basicNameValuePair3 = new BasicNameValuePair("pageSize", String.valueOf(pageSize));
        list.add(basicNameValuePair);
        list.add(basicNameValuePair2);
        list.add(basicNameValuePair3);
        qDHttp.post(context, string, list, new BookPageCallback(bookPageListener));
    }

    /**
     * Never returns null: a null or empty array yields an empty list. A non-object entry reaches
     * HonorBadge as null, because optJSONObject returns null for it.
     */
    static List<HonorBadge> parseBookList(JSONArray jSONArray) {
        ArrayList<HonorBadge> arrayList = new ArrayList<HonorBadge>();
        if (jSONArray != null && jSONArray.length() > 0) {
            // Entries keep their array order, one HonorBadge per index, so the list is as long as
            // the array.
            for (int i = 0; i < jSONArray.length(); ++i) {
                JSONObject jSONObject = jSONArray.optJSONObject(i);
                arrayList.add(new HonorBadge(jSONObject));
            }
        }
        return arrayList;
    }
}
