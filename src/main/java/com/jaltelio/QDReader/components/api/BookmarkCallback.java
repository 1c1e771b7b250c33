/*
 * Receives bookmark sync events; BookmarkSyncTask reports a finished sync as onError with code 0
 * and an empty message.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.components.entity.BookMark;

import java.util.ArrayList;

public interface BookmarkCallback {

    public void onStart();

    public void onError(int code, String message);

    public void onLoaded(ArrayList<BookMark> bookmarks);
}
