/*
 * Runnable that saves the chapters of the activity's book through ShelfBookManager and reports the
 * outcome to the activity's UI handler as message 625.
 */
package com.jaltelio.QDReader;

import android.os.Message;

import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class BookAddResultRunnable implements Runnable {

    final ShowBookActivity activity;

    BookAddResultRunnable(ShowBookActivity activity) {
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        boolean success;
        // bookInfo and bookId are read when the runnable executes, not when it is built.
        success = ShelfBookManager.getInstance().saveChapters(activity.bookInfo, activity.bookId);
        Message message = new Message();
        message.what = 625;
        // arg1 is 0 when saveChapters returned true, -1 otherwise.
        message.arg1 = success ? 0 : -1;
        activity.uiHandler.sendMessage(message);
    }
}
