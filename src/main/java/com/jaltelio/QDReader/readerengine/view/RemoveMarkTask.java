/*
 * Runnable that passes one bookmark to hasBook on the data manager for the book given by
 * reader.markBookId() and the current user's id, and ignores the result. Book and user are read
 * only when run() executes.
 */
package com.jaltelio.QDReader.readerengine.view;

import com.jaltelio.QDReader.components.book.BookDataManager;
import com.jaltelio.QDReader.components.entity.BookMark;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class RemoveMarkTask implements Runnable {

    final ReaderPageView reader;

    final BookMark mark;

    RemoveMarkTask(ReaderPageView reader, BookMark mark) {
        this.reader = reader;
        this.mark = mark;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        BookDataManager.getInstance(reader.markBookId(), QDUserManager.getInstance().getUserId()).hasBook(mark);
    }
}
