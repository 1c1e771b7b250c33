/*
 * Runnable that, when the activity's book is not known to be on the shelf, tries to add it from
 * bookInfo and reports the result to the UI handler as message 626.
 */
package com.jaltelio.QDReader;

import android.os.Message;

import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class CheckBookRunnable implements Runnable {

    final ShowBookActivity activity;

    CheckBookRunnable(ShowBookActivity activity) {
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        // A null bookItem counts as not on the shelf, and the short-circuit skips isOnShelf. For a
        // shelved book no message is sent at all.
        if (activity.bookItem == null || !ShelfBookManager.getInstance().isOnShelf(activity.bookItem.bookId)) {
            Message message = new Message();
            message.what = 626;
            // arg1 is 0 only when bookInfo exists and addBookFromJson returns true. A missing
            // bookInfo or a failed add both give 1.
            if (activity.bookInfo != null) {
                if (ShelfBookManager.getInstance().addBookFromJson(activity.bookInfo, false)) {
                    message.arg1 = 0;
                } else {
                    message.arg1 = 1;
                }
            } else {
                message.arg1 = 1;
            }
            activity.uiHandler.sendMessage(message);
        }
    }
}
