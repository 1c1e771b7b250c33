/*
 * Runs one bookmark sync for a book and the current user on a pool thread.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.components.book.BookDataManager;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.lang.ref.WeakReference;

final class BookmarkSyncTask implements Runnable {
    final WeakReference callbackRef;
    final int bookId;

    BookmarkSyncTask(int bookId, WeakReference callbackRef) {
        this.bookId = bookId;
        this.callbackRef = callbackRef;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        // The data manager is looked up from the book id and QDUserManager's user id when the task
        // runs, not when it is created.
        BookDataManager dataManager =
                BookDataManager.getInstance(bookId, QDUserManager.getInstance().getUserId());
        // removeBookmark runs only if every pending upload succeeded. Both methods report their
        // own failures, so only the case where both return true signals completion, as onError
        // with code 0 and an empty message.
        if (BookmarkApi.uploadBookmarks(this.callbackRef, dataManager, bookId)
                && BookmarkApi.removeBookmark(this.callbackRef, dataManager, bookId)) {
            BookmarkApi.notifyError(this.callbackRef, 0, "");
        }
    }
}
