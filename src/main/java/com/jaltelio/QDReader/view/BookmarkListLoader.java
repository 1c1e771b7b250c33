package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.components.book.BookDataManager;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Background job that runs the recent-books query and sends its list in message 1, so the handler
 * puts it in the owner's items and redraws on the UI thread.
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
        // The list is replaced as a whole by the handler, together with the adapter's notice. The
        // adapter reads owner.items on every call, so it picks up the new list.
        owner.handler.obtainMessage(1, BookDataManager.getInstance(owner.viewType, QDUserManager.getInstance().getUserId()).getRecentBooks()).sendToTarget();
    }
}
