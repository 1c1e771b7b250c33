/*
 * Receives the reply to a cloud bookmark request and fills the menu's cloud list from it. For a
 * logged-in user it parses the TopBookMarkList array into BookMark objects and keeps those whose
 * chapter the local chapter manager knows. It then installs an adapter and a
 * BookmarkItemClickListener on the list and shows the list. Error replies, logged-out users, and
 * missing or empty arrays instead show the empty-state text and hide the list.
 */
package com.jaltelio.QDReader.readerengine.view.menu;

import android.view.View;

import com.jaltelio.QDReader.components.book.BookChapterManager;
import com.jaltelio.QDReader.components.entity.BookMark;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class BookmarkListCallback extends QDHttpCallback {
    final QDReaderMenu menu;

    BookmarkListCallback(QDReaderMenu paramQDReaderMenu) {
        this.menu = paramQDReaderMenu;
        // Dalvik hack: keeps the class from being pre-verified
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public void onSuccess(QDHttpResp paramQDHttpResp) {
        // Login is checked when the reply arrives, so a user who is logged out by then gets the
        // empty state even if the request succeeded.
        if (this.menu.readerMenuListener.isLogin()) {
            // A null reply, or a reply without JSON, leaves both views as they were.
            if (paramQDHttpResp != null) {
                JSONObject localJSONObject = paramQDHttpResp.getJson();
                if (localJSONObject != null) {
                    JSONArray localJSONArray = localJSONObject.optJSONArray("TopBookMarkList");
                    // optJSONArray gives null for a missing or non-array key. That case and an
                    // empty array both fall through to the empty-state views below.
                    if ((localJSONArray != null) && (localJSONArray.length() > 0)) {
                        ArrayList localArrayList = new ArrayList();
                        for (int i = 0; i < localJSONArray.length(); i++) {
                            // A malformed entry is logged and skipped, so one bad item does not
                            // drop the rest of the list.
                            try {
                                // The bookmark's position is used as the chapter id in the lookup
                                // below, narrowed to int.
                                BookMark localBookMark = new BookMark(localJSONArray.getJSONObject(i));
                                // only bookmarks whose chapter exists locally are listed
                                if (BookChapterManager.getInstance(this.menu.book.bookId).getChapterById((int) localBookMark.position) != null) {
                                    localArrayList.add(localBookMark);
                                }
                            } catch (Exception e) {
                                QDLog.exception(e);
                            }
                        }
                        // If every entry was filtered out, the adapter gets an empty list, yet the
                        // list view is still shown instead of the empty text.
                        CloudChapterListAdapter localCloudChapterListAdapter = new CloudChapterListAdapter(menu, localArrayList);
                        this.menu.lstCloud.setAdapter(localCloudChapterListAdapter);
                        // The click listener reaches the menu through this callback's menu field.
                        this.menu.lstCloud.setOnItemClickListener(new BookmarkItemClickListener(BookmarkListCallback.this));
                        this.menu.lstCloud.setVisibility(View.VISIBLE);
                        this.menu.txvCloudEmpty.setVisibility(View.INVISIBLE);
                        // The return keeps the empty-state lines below from undoing the
                        // visibilities just set.
                        return;
                    }
                    menu.lstCloud.setVisibility(View.INVISIBLE);
                    menu.txvCloudEmpty.setVisibility(View.VISIBLE);
                }
            }
        } else {
            menu.lstCloud.setVisibility(View.INVISIBLE);
            menu.txvCloudEmpty.setVisibility(View.VISIBLE);
        }
    }

    public void onError(QDHttpResp paramQDHttpResp) {
        menu.lstCloud.setVisibility(View.INVISIBLE);
        menu.txvCloudEmpty.setVisibility(View.VISIBLE);
    }
}
