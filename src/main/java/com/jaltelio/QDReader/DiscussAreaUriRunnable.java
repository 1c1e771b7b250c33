/*
 * Adds the book named by a URI to the bookshelf through ShelfBookManager and reports the outcome
 * by posting a runnable to the activity's handler. DiscussAreaFoundRunnable is posted on success
 * and DiscussAreaNotFoundRunnable on failure.
 */
package com.jaltelio.QDReader;

import android.net.Uri;

import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.List;

class DiscussAreaUriRunnable implements Runnable {

    final DiscussAreaActivity activity;
    final Uri uri;

    DiscussAreaUriRunnable(DiscussAreaActivity main, Uri u) {
        activity = main;
        uri = u;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        List<String> list = uri.getPathSegments();
        int id = Integer.parseInt(list.get(0));
        String bookName = uri.getQueryParameter("BookName");
        String author = uri.getQueryParameter("Author");
        if (ShelfBookManager.getInstance().addBookRecord(id, bookName, author)) {
            activity.handler.post(new DiscussAreaFoundRunnable(this));
        } else {
            activity.handler.post(new DiscussAreaNotFoundRunnable(this));
        }
    }
}
