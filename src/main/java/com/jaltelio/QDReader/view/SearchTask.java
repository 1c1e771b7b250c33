/*
 * Search job that makes a blocking HTTP call, so it runs off the UI thread. It first matches the
 * keyword against the normal shelf books into view.bookList, then requests autocomplete results
 * and fills view.footerList from their Data. Both lists are merged through mergeResults and posted
 * to view.handler as message 701 with arg1 0. SearchHandler turns that message into the displayed
 * resultList.
 */
package com.jaltelio.QDReader.view;

import android.os.Message;

import com.jaltelio.QDReader.components.api.AuthorApi;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.entity.BookShelfItem;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索子线程
 */
class SearchTask implements Runnable {

    final SearchItemView view;
    final String keyword;

    SearchTask(SearchItemView view, String keyword) {
        super();
        this.view = view;
        this.keyword = keyword;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        ArrayList<ShelfBook> normalBooks = ShelfBookManager.getInstance().getNormalBooks();
        // The flag is false only when clickFrom is CreateRecomBookListActivity, the same value
        // SearchLayout uses to switch on showBookOnly.
        view.bookList = AuthorApi.searchBooks(keyword, normalBooks,
                !"CreateRecomBookListActivity".equals(view.searchActivity.clickFrom));
        QDHttp qdHttp = new QDHttp();
        // Synchronous mode makes get return the finished response on this thread, so the code
        // below reads it directly.
        qdHttp.setSync(true);
        // The keyword is form-encoded with the platform default charset. For example, the keyword
        // a b becomes ?key=a+b.
        String url = Urls.getAutoCompleteUrl() + "?key=" + URLEncoder.encode(keyword);
        QDLog.e("sreach url = " + url);
        QDHttpResp resp = qdHttp.get(url);
        if (resp.isSuccess() && resp.hasJson()) {
            JSONObject jsonObject = resp.getJson();
            // optInt defaults to 0, so a reply without Result counts as a success. On this path
            // the footer is cleared before it is refilled.
            if (jsonObject != null && jsonObject.optInt("Result") == 0) {
                JSONArray arrays = jsonObject.optJSONArray("Data");
                if (view.footerList != null && view.footerList.size() > 0)
                    view.footerList.clear();
                if (arrays != null && arrays.length() > 0) {
                    List<BookShelfItem> searchBooks = AuthorApi.parseSearchResults(arrays, keyword, view.showBookOnly);
                    view.footerList.addAll(searchBooks);
                    view.reportSearchResults(searchBooks);
                }
            }
        } else {
            // A failed or non-JSON reply empties the footer, so suggestions from an earlier
            // keyword are not merged. A JSON reply with a nonzero Result keeps the old footer.
            if (view.footerList != null && view.footerList.size() > 0)
                view.footerList.clear();
        }
        Message message = new Message();
        message.what = 701;
        message.arg1 = 0;
        // The merge runs on this thread, and only its result is handed over to the handler.
        message.obj = view.mergeResults(view.bookList, view.footerList, false);
        // sendMessage queues the message on the handler's looper thread, where SearchHandler
        // applies it to the view.
        view.handler.sendMessage(message);
    }
}
