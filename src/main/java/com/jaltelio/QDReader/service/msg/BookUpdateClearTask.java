/*
 * Background job that clears book-update notices for one book. It cancels the shelf summary
 * notification (id 1) when the book is among the books getOnShelfBooks returns for
 * BookUpdateNotifyTask.groupId. It resets the stored notice count to "0". It cancels the
 * single-book notification (id 2) only when this book matches BookUpdateNotifyTask.lastBookId.
 */
package com.jaltelio.QDReader.service.msg;

import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.ArrayList;

class BookUpdateClearTask implements Runnable {
    int bookId;
    int id;
    BookUpdateNotifyTask parent;

    BookUpdateClearTask(BookUpdateNotifyTask _parent,int _bookId, int _shelfId) {
        parent = _parent;
        bookId = _bookId;
        id = _shelfId;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        ArrayList<ShelfBook> onShelfBooks = ShelfBookManager.getInstance().getOnShelfBooks(BookUpdateNotifyTask.groupId);
        for (ShelfBook item : onShelfBooks) {
            // A book that appears more than once cancels id 1 again, which changes nothing
            // further.
            if (item.qdBookId == bookId)
                parent.notificationManager.cancel(1);
        }
        // The count is keyed by the shelf id passed in, not by the book id compared above.
        ShelfBookManager.getInstance().saveExtra(id, "BookExtraUpdateNoticeCount", "0");
        if (bookId == BookUpdateNotifyTask.lastBookId)
            parent.notificationManager.cancel(2);
    }
}
