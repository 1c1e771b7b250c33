/*
 * Takes a book's info and detail JSON for ShowBookActivity and stores both on the activity. It
 * then either refreshes the reading info or starts a detail load, sets the title and saves the
 * book to the shelf.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.components.api.BookDetailApi;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

class BookInfoListener implements BookInfoCallback {

    final ShowBookActivity activity;

    BookInfoListener(ShowBookActivity activity) {
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onBookInfo(JSONObject bookInfo, JSONObject detailJson) {
        activity.bookInfo = bookInfo;
        activity.detailJson = detailJson;
        // If there is no detail JSON, a cached detail load starts and BookInfoRetryCallback does
        // the refresh later; this method does not wait for it.
        if (activity.detailJson == null) {
            BookDetailApi.loadBookDetailCached(activity, activity.bookId, false, false, new BookInfoRetryCallback(this));
        } else {
            activity.updateReadingInfo();
        }
        if (bookInfo != null) {
            activity.titleView.setText(bookInfo.optString("BookName"));
        }
        // saveToShelf runs even when bookInfo is null.
        activity.saveToShelf();
    }
}
