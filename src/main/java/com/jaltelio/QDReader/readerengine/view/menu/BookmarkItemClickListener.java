/*
 * Handles a tap on a row of the cloud bookmark list. It hides the menu, clears the menu's
 * cloud-panel flag, and posts reader command 205 with the tapped bookmark's two positions.
 */
package com.jaltelio.QDReader.readerengine.view.menu;

import android.view.View;
import android.widget.AdapterView;

import com.jaltelio.QDReader.components.entity.BookMark;
import com.jaltelio.QDReader.components.event.ReaderCommandArg;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class BookmarkItemClickListener implements AdapterView.OnItemClickListener {
    final BookmarkListCallback bookmarkCallback;

    BookmarkItemClickListener(BookmarkListCallback paramBookmarkListCallback) {
        this.bookmarkCallback = paramBookmarkListCallback;
        // Dalvik hack: keeps the class from being pre-verified
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int position, long id) {
        bookmarkCallback.menu.hide();
        bookmarkCallback.menu.cloudShowing = false;
        // The cast relies on BookmarkListCallback installing a CloudChapterListAdapter before it
        // attaches this listener. A null bookmark skips the command, but the menu has already been
        // hidden.
        BookMark bookMark = ((CloudChapterListAdapter) paramAdapterView.getAdapter()).getChapter(position);
        if (bookMark != null) {
            // Both positions are narrowed to int, and the third argument is always 0.
            bookmarkCallback.menu.postEventWithArgs(new ReaderCommandArg(205), new Object[]{(int) bookMark.position, (int) bookMark.position2, Integer.valueOf(0)});
        }
    }
}
