/*
 * Runs on the handler that BookmarkCheckTask posts it to, and switches the menu's bookmark icon to
 * the selected image. It reaches the menu through the task that created it.
 */
package com.jaltelio.QDReader.readerengine.view.menu;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.DrawableIds;

class BookmarkIconTask implements Runnable {
    final BookmarkCheckTask task;

    BookmarkIconTask(BookmarkCheckTask task) {
        this.task = task;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        this.task.menu.imgMark.setImageResource(DrawableIds.v5_reading_mark_selected);
    }
}
