package com.jaltelio.QDReader.components.messagesync;

import android.content.Context;
import android.net.Uri;

import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import org.json.JSONObject;

/**
 * The action URLs messages carry that act without opening a screen: qdreader://UpdateSetting
 * (S.Key, S.Value) changes a setting, qdreader://AddBookshelf/id (BookName, Author) puts a book on
 * the shelf. handleUri gives 0 for those and -1 for any other URL, which UriRouter then routes.
 */
public class UrlActionHandler {

    public UrlActionHandler() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public static int handleUri(Context context, Uri uri) {
        if (uri == null || uri.getScheme() == null || !uri.getScheme().equalsIgnoreCase("qdreader")) {
            return -1;
        }
        try {
            if ("UpdateSetting".equals(uri.getHost())) {
                String key = uri.getQueryParameter("S.Key");
                if (key == null) {
                    return -1;
                }
                QDConfig.getInstance().SetSetting(key, uri.getQueryParameter("S.Value"));
                return 0;
            }
            if ("AddBookshelf".equals(uri.getHost()) && !uri.getPathSegments().isEmpty()) {
                addBook(context, Integer.parseInt(uri.getPathSegments().get(0)), uri.getQueryParameter("BookName"), uri.getQueryParameter("Author"));
                return 0;
            }
        } catch (Exception e) {
            QDLog.exception(e);
        }
        return -1;
    }

    public static void addBook(Context context, int bookId, String bookName, String author) {
        try {
            JSONObject book = new JSONObject();
            book.put("BookId", bookId);
            book.put("BookName", bookName);
            book.put("Author", author);
            ShelfBookManager.getInstance().addBookFromJson(book, false);
        } catch (Exception e) {
            QDLog.exception(e);
        }
    }
}
