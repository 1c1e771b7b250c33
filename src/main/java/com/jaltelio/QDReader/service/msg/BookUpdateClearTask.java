package com.jaltelio.QDReader.service.msg;

import com.jaltelio.QDReader.components.book.BookShelfManager2;
import com.jaltelio.QDReader.components.entity.BookShelfItem2;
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
        ArrayList<BookShelfItem2> onShelfBooks = BookShelfManager2.getInstance().getOnShelfBooks(BookUpdateNotifyTask.groupId);
        for (BookShelfItem2 item : onShelfBooks) {
            if (item.qdBookId == bookId)
                parent.notificationManager.cancel(1);
        }
        BookShelfManager2.getInstance().saveExtra(id, "BookExtraUpdateNoticeCount", "0");
        if (bookId == BookUpdateNotifyTask.lastBookId)
            parent.notificationManager.cancel(2);
    }
}
