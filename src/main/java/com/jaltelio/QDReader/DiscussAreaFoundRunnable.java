/*
 * Posted to the activity's handler when DiscussAreaUriRunnable manages to add the book record. It
 * shows the success toast, turns off the translucent status bar, reloads through loadData(false,
 * false) and re-enables the error text view.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class DiscussAreaFoundRunnable implements Runnable {
    final DiscussAreaUriRunnable task;

    DiscussAreaFoundRunnable(DiscussAreaUriRunnable main) {
        task = main;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        task.activity.showToast(task.activity.getString(R.string.add_book_success), true);
        task.activity.setStatusBarTranslucent(false);
        task.activity.loadData(false, false);
        task.activity.errorText.setEnabled(true);
    }
}
