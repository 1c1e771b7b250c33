package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.components.book.BookDataManager;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Background job that replaces the owner's items with the recent-books query, then sends message 1
 * so the handler redraws.
 */
class BookmarkListLoader implements Runnable {
    final BookmarkListView owner;
    
    BookmarkListLoader(BookmarkListView bookmarklistview)
    {
        super();
        owner = bookmarklistview;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public void run()
    {
        // The list reference is replaced as a whole. The adapter reads owner.items on every call,
        // so it picks up the new list.
        owner.items = BookDataManager.getInstance(owner.viewType, QDUserManager.getInstance().getUserId()).getRecentBooks();
        owner.handler.sendEmptyMessage(1);
    }
}
