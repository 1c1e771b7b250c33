/*
 * Runnable that looks up the shelf entry for the activity's bookId and stores it in bookItem,
 * which CheckBookRunnable reads.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class LoadBookRunnable implements Runnable {

    final ShowBookActivity activity;

    LoadBookRunnable(ShowBookActivity activity) {
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        // bookItem is replaced with whatever the lookup returns.
        activity.bookItem = ShelfBookManager.getInstance().getBookByQdId(activity.bookId);
    }
}
