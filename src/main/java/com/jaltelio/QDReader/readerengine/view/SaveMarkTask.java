/*
 * Runnable that saves one bookmark through the data manager chosen by reader.markBookId() and the
 * current user's id. Both are read when run() executes, not when the task is built, so a change in
 * between alters where the mark is saved.
 */
package com.jaltelio.QDReader.readerengine.view;

import com.jaltelio.QDReader.components.book.BookDataManager;
import com.jaltelio.QDReader.components.entity.BookMark;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class SaveMarkTask implements Runnable {

    final ReaderPageView reader;

    final BookMark mark;

    SaveMarkTask(ReaderPageView reader, BookMark mark) {
        this.reader = reader;
        this.mark = mark;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        BookDataManager.getInstance(reader.markBookId(), QDUserManager.getInstance().getUserId()).saveBook(mark);
    }
}
