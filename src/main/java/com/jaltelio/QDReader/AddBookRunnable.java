/*
 * Runnable that adds the ShowBookActivity's bookInfo JSON to the shelf through the
 * ShelfBookManager singleton, passing true as the second argument.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class AddBookRunnable implements Runnable {

    final ShowBookActivity activity;

    AddBookRunnable(ShowBookActivity activity) {
        this.activity = activity;
        // Only when DO_VERIFY_CLASSES is set does this print the AntiLazyLoad class object; it
        // leaves activity untouched.
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        ShelfBookManager.getInstance().addBookFromJson(activity.bookInfo, true);
    }
}
