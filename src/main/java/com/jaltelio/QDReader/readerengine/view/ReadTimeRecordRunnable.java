/*
 * Records that the book was just read. When run, it stores the current wall-clock time as the last
 * read time for bookItem.bookId, so the timestamp is taken when the task runs, not when it was
 * created.
 */
package com.jaltelio.QDReader.readerengine.view;

import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ReadTimeRecordRunnable implements Runnable {

    final ReaderPageView readerView;

    ReadTimeRecordRunnable(ReaderPageView view){
        this.readerView = view;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run(){
        ShelfBookManager.getInstance().updateLastReadTime(readerView.bookItem.bookId, System.currentTimeMillis());
    }
}
