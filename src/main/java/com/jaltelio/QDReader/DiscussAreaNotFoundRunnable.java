/*
 * Posted to the activity's handler when DiscussAreaUriRunnable could not add the book record. It
 * toasts the not-found message, turns off the translucent status bar and shows the book-club error
 * text. Unlike the success path, nothing is reloaded.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class DiscussAreaNotFoundRunnable implements Runnable {

    final DiscussAreaUriRunnable task;

    DiscussAreaNotFoundRunnable(DiscussAreaUriRunnable main) {
        task = main;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        task.activity.showToast(task.activity.getString(R.string.not_find_book),
                false);
        task.activity.setStatusBarTranslucent(false);
        task.activity.showErrorText(task.activity.getString(R.string.book_club_not_exit), true);
    }
}
