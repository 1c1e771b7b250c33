/*
 * Receives the outcome of the login-and-sync retry started by BookShelfSyncListener. A successful
 * login ends the shelf refresh, and refreshed data resets the PageCacheManager. The fragment is
 * reached through the listener's shelf field.
 */
package com.jaltelio.QDReader.fragment;

import com.jaltelio.QDReader.components.book.OnLoginSyncListener;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.cache.PageCacheManager;

class BookShelfSyncResultCallback implements OnLoginSyncListener {
    final BookShelfSyncListener syncListener;

    BookShelfSyncResultCallback(BookShelfSyncListener listener) {
        this.syncListener = listener;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onLoginSucceeded() {
        // Passing true makes updateLoginView skip its page-listener calls for a logged-in user.
        this.syncListener.shelf.onRefreshComplete(true);
    }

    @Override
    public void onDataRefreshed() {
        PageCacheManager.getInstance().reset();
    }
}
