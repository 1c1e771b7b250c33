/*
 * Reloads the BookmarkListView reached through the callback's owner; BookmarkRefreshCallback posts
 * it to that view's handler after an update error.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class BookmarkRefreshRunnable
    implements Runnable
{
    final BookmarkRefreshCallback owner;
    
    BookmarkRefreshRunnable(BookmarkRefreshCallback bookmarkrefreshcallback)
    {
        super();
        owner = bookmarkrefreshcallback;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public void run()
    {
        // loadItems only queues the query and returns at once.
        owner.owner.loadItems();
    }
}
