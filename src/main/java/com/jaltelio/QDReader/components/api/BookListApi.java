/*
 * Static helpers that send book-list requests through QDHttp and pass each response to a handler,
 * which then reports to the caller's callback. The list and recommendation fetches are GET
 * requests with caching on. The in-list fetch turns error toasts off. Posting a comment, reporting
 * one and voting send form pairs by POST. Each call builds its own QDHttp, so requests share no
 * state. parseBookLists turns the "Data" array of a successful response into GroupInfo objects,
 * and BookListsResponseHandler calls it.
 */
package com.jaltelio.QDReader.components.api;

import android.content.Context;

import com.jaltelio.QDReader.components.entity.GroupInfo;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttp;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class BookListApi {

    public BookListApi() {
        // The constructor does nothing except print the AntiLazyLoad class reference when
        // NotDoVerifyClasses.DO_VERIFY_CLASSES is true; all the real work is in the static
        // methods.
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * Fetches book lists by type
     */
    public static void fetchBooksPage(Context ctx, int type, int page, int pageSize, BookListCallback callback) {
        QDHttp http = new QDHttp();
        http.setCacheEnabled(true);
        // BookListsResponseHandler parses the JSON with parseBookLists before it calls the
        // BookListCallback, so this caller gets GroupInfo objects rather than raw JSON.
        http.get(ctx, Urls.getRecomBookListUrl(type, page, pageSize), new BookListsResponseHandler(callback, ctx));
    }

    /**
     * Returns an empty list, never null, when "Data" is missing or empty. Each JSON object becomes
     * one GroupInfo filled from the keys shown; for example "des" goes into title and "name" into
     * url. A missing key yields 0 or an empty string from the opt getters.
     */
    static List<GroupInfo> parseBookLists(JSONObject responseJson) {
        final List<GroupInfo> books = new ArrayList<GroupInfo>();
        JSONArray jsonArrBookCategory = responseJson.optJSONArray("Data");
        if (null != jsonArrBookCategory && jsonArrBookCategory.length() > 0) {
            for (int i = 0; i < jsonArrBookCategory.length(); i++) {
                JSONObject jsonArrBook = jsonArrBookCategory.optJSONObject(i);
                GroupInfo groupInfo = new GroupInfo();
                // Set group data
                groupInfo.groupId = jsonArrBook.optLong("id");
                groupInfo.groupType = jsonArrBook.optInt("isCollect");
                groupInfo.parentId = jsonArrBook.optLong("collectCount");
                groupInfo.createTime = jsonArrBook.optLong("bookCount");
                groupInfo.title = jsonArrBook.optString("des");
                groupInfo.url = jsonArrBook.optString("name");
                groupInfo.subTitle = jsonArrBook.optString("authorHeadImg");
                groupInfo.description = jsonArrBook.optString("bookListType");
                groupInfo.icon = jsonArrBook.optString("authorName");
                groupInfo.sortOrder = jsonArrBook.optInt("bookListTypeId");
                groupInfo.count = jsonArrBook.optInt("isSelfCreate");// 为1时标示为我创建的书单其余都是收藏的书单
                // Set book data for a group
                JSONArray jsonArrBooks = jsonArrBook.optJSONArray("books");
                if (null != jsonArrBooks && jsonArrBooks.length() > 0) {
                    for (int j = 0; j < jsonArrBooks.length(); j++) {
                        JSONObject bookInfo = jsonArrBooks.optJSONObject(j);
                        // Each pass takes the itemHolder of a newly built GroupInfo, fills it and
                        // adds it to items. After the loop, groupInfo.itemHolder holds the last
                        // book.
                        groupInfo.itemHolder = new GroupInfo().itemHolder;
                        groupInfo.itemHolder.itemId = bookInfo.optInt("bookId");
                        groupInfo.itemHolder.itemName = bookInfo.optString("bookName");
                        groupInfo.items.add(groupInfo.itemHolder);
                    }
                }
                books.add(groupInfo);
            }
        }
        return books;
    }

    public static void fetchBookLists(Context ctx, ObjectCallback callback) {
        QDHttp http = new QDHttp();
        http.setCacheEnabled(true);
        // On Result 0, BookListHandler passes the whole response JSON through without parsing it.
        http.get(ctx, Urls.getRecomMineCreatedBookListUrl(), new BookListHandler(callback, ctx));
    }

    public static void fetchBookListsByType(Context ctx, int type, int page, ObjectCallback callback) {
        QDHttp http = new QDHttp();
        http.setCacheEnabled(true);
        // type and page pick the collection page in the URL. On Result 0, BookListPageHandler
        // hands over the whole JSON.
        http.get(ctx, Urls.getRecomCollectUrl(type, page), new BookListPageHandler(callback, ctx));
    }

    public static void fetchBooksInList(Context ctx, long bookListId, int page, int pageSize, ObjectCallback callback) {
        QDHttp http = new QDHttp();
        // Error toasts are off here and caching is not enabled, unlike the list fetches.
        http.setShowErrorToast(false);
        http.get(ctx, Urls.getRecomBookCommentsUrl(bookListId, page, pageSize),
                new ResultObjectCallback(callback, ctx));
    }

    public static void postBookListComment(Context ctx, long bookListId, String content, ObjectCallback callback) {
        QDHttp http = new QDHttp();
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("bookListId", Long.toString(bookListId)));
        params.add(new BasicNameValuePair("content", content));
        // bookListId is sent as its decimal string, and the comment text goes unchanged as the
        // "content" pair.
        http.post(ctx, Urls.getRecomPostCommentUrl(), params, new ResultNullDataCallback(callback, ctx));
    }

    public static void reportComment(Context ctx, long CommentId, ObjectCallback callback) {
        QDHttp http = new QDHttp();
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("commentId", Long.toString(CommentId)));
        // Sends a single commentId pair to the URL from Urls.getRecomDeleteCommentUrl.
        // ResultSilentCallback reports the outcome.
        http.post(ctx, Urls.getRecomDeleteCommentUrl(), params, new ResultSilentCallback(callback, ctx));
    }

    public static void fetchRecommendLists(Context ctx, ObjectCallback callback) {
        QDHttp http = new QDHttp();
        http.setCacheEnabled(true);
        http.get(ctx, Urls.getRecomFindUrl(), new ResultRawObjectCallback(callback, ctx));
    }

    public static void submitVote(Context ctx, long id, int type, ObjectCallback callback) {
        QDHttp http = new QDHttp();
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("id", Long.toString(id)));
        // type is converted to its decimal string; for example, type 2 sends "2".
        params.add(new BasicNameValuePair("type", Long.toString(type)));

        http.post(ctx, Urls.getRecomToCollectUrl(), params, new ResultDataFieldCallback(callback, ctx));
    }

}
