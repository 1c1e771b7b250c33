/*
 * Syncs a book's bookmarks with the server on a pool thread. It reports to a BookmarkCallback held
 * only weakly, so a callback that has been garbage collected receives nothing. syncBookmarks calls
 * onStart on the caller's thread. BookmarkSyncTask then runs uploadBookmarks followed by
 * removeBookmark, both with blocking postSync calls. uploadBookmarks sends each pending local
 * bookmark and stops at the first failure. removeBookmark posts an update and splits the returned
 * bookmarks between onLoaded and BookDataManager. fetchBookmarks is a separate asynchronous POST.
 */
package com.jaltelio.QDReader.components.api;

import android.content.Context;

import com.jaltelio.QDReader.components.book.BookDataManager;
import com.jaltelio.QDReader.components.entity.BookMark;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.core.network.QDThreadPool;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class BookmarkApi {
    public BookmarkApi() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * onStart runs on the calling thread before the task is submitted; every later callback comes
     * from the pool thread.
     */
    public static void syncBookmarks(final int bookId, BookmarkCallback callback) {
        callback.onStart();
        WeakReference<BookmarkCallback> callbackRef = new WeakReference<BookmarkCallback>(callback);
        QDThreadPool.getInstance(0).submit(new BookmarkSyncTask(bookId, callbackRef));
    }

    /**
     * The error is dropped without notice when the reference is null or the callback has been
     * collected.
     */
    static void notifyError(WeakReference<BookmarkCallback> callbackRef, int code, String message) {
        BookmarkCallback callback = callbackRef != null ? callbackRef.get() : null;
        if (callback != null) {
            callback.onError(code, message);
        }
    }

    private static boolean handleAddResponse(WeakReference<BookmarkCallback> callbackRef, BookDataManager dataManager,
            BookMark bookMark, QDHttpResp httpResp) {
        // Returns true only when the HTTP call succeeded, its JSON has Result 0 and
        // dataManager.removeBook accepts the bookmark. Every other path reports exactly one error
        // and returns false.
        if (httpResp.isSuccess()) {
            try {
                JSONObject resultJson = httpResp.getJson();
                if (resultJson != null) {
                    if (resultJson.getInt("Result") == 0) {
                        // The server-assigned id is stored on the bookmark before removeBook, so
                        // removeBook receives the updated object.
                        bookMark.markId = resultJson.getInt("BookMarkId");
                        if (!dataManager.removeBook(bookMark)) {
                            notifyError(callbackRef, -30001, ErrorCode.getResultMessage(-30001));
                        } else {
                            return true;
                        }
                    } else {
                        notifyError(callbackRef, resultJson.getInt("Result"),
                                resultJson.getString("Message"));
                    }
                } else {
                    notifyError(callbackRef, httpResp.getCode(), httpResp.getErrorMessage());
                }
            } catch (Exception e) {
                QDLog.exception(e);
                notifyError(callbackRef, -30001, ErrorCode.getResultMessage(-30001));
            }
        } else {
            notifyError(callbackRef, httpResp.getCode(), httpResp.getErrorMessage());
        }

        return false;
    }

    static boolean uploadBookmarks(WeakReference<BookmarkCallback> callbackRef, BookDataManager dataManager,
            long bookId) {
        // Pending bookmarks are posted in list order. An empty list sends nothing and returns
        // true.
        ArrayList<BookMark> bookMarks = dataManager.getPendingBooks();
        for (BookMark bookMark : bookMarks) {
            ArrayList<NameValuePair> values = bookMark.toNameValuePairs();
            // bookid is appended as a decimal string after the bookmark's own pairs.
            values.add(new BasicNameValuePair("bookid", bookId + ""));
            QDHttp http = new QDHttp();
            QDHttpResp httpResp = http.postSync(Urls.getAddBookMarkUrl(), values);
            // The first failed upload ends the loop, so later bookmarks are not sent.
            // handleAddResponse has already notified the callback.
            if (!handleAddResponse(callbackRef, dataManager, bookMark, httpResp)) {
                return false;
            }
        }

        return true;
    }

    private static void notifyLoaded(WeakReference<BookmarkCallback> callbackRef, ArrayList<BookMark> loadedBooks) {
        // Sorts the list in place, newest createTime first, even when no callback remains to
        // receive it.
        Collections.sort(loadedBooks, new BookmarkTimeComparator());
        BookmarkCallback callback = callbackRef != null ? callbackRef.get() : null;
        if (callback != null) {
            callback.onLoaded(loadedBooks);
        }
    }

    /**
     * Reports an error and returns false when the request fails, the body is not JSON, Result is
     * non-zero or parsing throws. Otherwise it returns true, including when updateBookOrder fails,
     * which only reports code -30004.
     */
    static boolean removeBookmark(WeakReference<BookmarkCallback> callbackRef, BookDataManager dataManager, int bookId) {
        ArrayList<BookMark> syncedBooks = new ArrayList<BookMark>();
        ArrayList<Long> deletedBooks = new ArrayList<Long>();
        String databaseName = dataManager.getDatabaseName();
        String databaseVersion = dataManager.getDatabaseVersion();
        ArrayList<BasicNameValuePair> values = new ArrayList<BasicNameValuePair>();
        values.add(new BasicNameValuePair("bookid", bookId + ""));
        // The database name and version from BookDataManager are sent as the bookmarkid and
        // delebmid values.
        values.add(new BasicNameValuePair("bookmarkid", databaseName));
        values.add(new BasicNameValuePair("delebmid", databaseVersion));
        values.add(new BasicNameValuePair("type", "0"));
        QDLog.e("delebmid = " + databaseVersion);
        QDHttp http = new QDHttp();
        QDHttpResp httpResp = http.postSync(Urls.getUpdateBookMarkUrl(), values);
        int resultCode = 0;
        String resultMessage = "";
        if (httpResp.isSuccess()) {
            JSONObject resultJson = httpResp.getJson();
            if (resultJson != null) {
                try {
                    if (resultJson.getInt("Result") == 0) {
                        JSONArray bookListJsonArray = resultJson.optJSONArray("NewBookMarkList");
                        String deletedBooksIds = resultJson.optString("DeleBookMarkId", "");
                        int booksCount = bookListJsonArray.length();
                        ArrayList<BookMark> markedBooks = new ArrayList<BookMark>();
                        for (int i = 0; i < booksCount; i++) {
                            BookMark newBookMark = new BookMark(bookListJsonArray.getJSONObject(i));
                            // Entries of type 1 are collected for onLoaded; every other entry goes
                            // to syncedBooks for the local store.
                            if (newBookMark.type == 1) {
                                markedBooks.add(new BookMark(bookListJsonArray.getJSONObject(i)));
                            } else {
                                syncedBooks.add(newBookMark);
                            }
                        }

                        // DeleBookMarkId is a comma-separated id list, and duplicates are dropped;
                        // for example, "5,7,5" yields [5, 7]. A non-numeric id throws
                        // NumberFormatException, which the catch below reports as -30003.
                        if (deletedBooksIds != null && deletedBooksIds.length() > 0) {
                            String[] deletedIds = deletedBooksIds.split(",");
                            for (String deletedId : deletedIds) {
                                if (!deletedBooks.contains(Long.parseLong(deletedId))) {
                                    deletedBooks.add(Long.parseLong(deletedId));
                                }
                            }
                        }

                        // updateBookOrder runs only when there is at least one bookmark to store
                        // or id to delete.
                        if (deletedBooks.size() + syncedBooks.size() > 0) {
                            if (!dataManager.updateBookOrder(syncedBooks, deletedBooks)) {
                                // Failed to update
                                notifyError(callbackRef, -30004, ErrorCode.getResultMessage(-30004));
                            }
                        }

                        // onLoaded is skipped when the server returned no type-1 bookmarks.
                        if (markedBooks.size() > 0) {
                            notifyLoaded(callbackRef, markedBooks);
                        }
                    } else {
                        resultCode = resultJson.getInt("Result");
                        resultMessage = resultJson.getString("Message");
                        notifyError(callbackRef, resultCode, resultMessage);
                        return false;
                    }
                } catch (Exception e) {
                    QDLog.exception(e);
                    resultCode = -30003;
                    resultMessage = ErrorCode.getResultMessage(resultCode);
                    notifyError(callbackRef, resultCode, resultMessage);
                    return false;
                }
            } else {
                // Invalid responseText
                resultCode = httpResp.getCode();
                resultMessage = httpResp.getErrorMessage();
                notifyError(callbackRef, resultCode, resultMessage);
                return false;
            }
        } else {
            resultCode = httpResp.getCode();
            resultMessage = httpResp.getErrorMessage();
            notifyError(callbackRef, resultCode, resultMessage);
            return false;
        }

        return true;
    }

    public static void fetchBookmarks(Context context, int bookId, QDHttpCallback callback) {
        String url = Urls.getTopListUrl();
        ArrayList<BasicNameValuePair> postParams = new ArrayList<BasicNameValuePair>();
        postParams.add(new BasicNameValuePair("bookId", bookId + ""));
        QDHttp http = new QDHttp();
        // Unlike the sync path, this uses the asynchronous post with a Context, and the caller's
        // callback handles the raw response.
        http.post(context, url, postParams, callback);
    }
}
