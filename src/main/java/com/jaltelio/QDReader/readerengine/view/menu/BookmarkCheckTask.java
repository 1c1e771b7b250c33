/*
 * Runs as a Runnable, on whatever thread it is handed to, and matches the page being shown against
 * the stored bookmarks. On a hit it keeps the bookmark on the menu. It then posts a
 * BookmarkIconTask to the menu's uiHandler so the icon changes on that handler's thread.
 */
package com.jaltelio.QDReader.readerengine.view.menu;

import com.jaltelio.QDReader.components.book.BookDataManager;
import com.jaltelio.QDReader.components.entity.BookMark;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.entity.qd.PageEntity;

import java.util.ArrayList;

/**
 * Looks up a bookmark for the page. The result goes into menu.markBookInfo and menu.hasMark.
 */
class BookmarkCheckTask implements Runnable {
    final QDReaderMenu menu;
    final PageEntity page;
    final int[] positions;

    BookmarkCheckTask(QDReaderMenu menu, PageEntity pageEntity, int[] iArr) {
        this.menu = menu;
        this.page = pageEntity;
        this.positions = iArr;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        // Bookmarks are fetched by book id and the current user id. An empty list skips the loop
        // and falls through to the reset at the end.
        ArrayList<BookMark> marks = BookDataManager.getInstance(this.menu.book.qdBookId,
                QDUserManager.getInstance().getUserId()).getRecentBooks();
        if (marks.size() > 0) {
            int start = this.page.getStartPos();
            int end = this.page.getEndPos();
            int count = marks.size();
            for (int i = 0; i < count; i++) {
                BookMark info = marks.get(i);
                // A bookmark matches when its position equals positions[0] and its position2 lies
                // in the page's start..end, with both ends included. For a page 100..250,
                // position2 values of 100 and 250 match, but 251 does not.
                if (info.position == this.positions[0] && info.position2 >= start && info.position2 <= end) {
                    this.menu.markBookInfo = info;
                    this.menu.hasMark = true;
                    // Only the first match is kept. The icon change is posted to uiHandler and the
                    // method returns, which stops the scan.
                    this.menu.uiHandler.post(new BookmarkIconTask(this));
                    return;
                }
                // These are cleared on each entry that does not match, so when nothing matches
                // they end as null and false.
                this.menu.markBookInfo = null;
                this.menu.hasMark = false;
            }
            return;
        }
        this.menu.markBookInfo = null;
        this.menu.hasMark = false;
    }
}
