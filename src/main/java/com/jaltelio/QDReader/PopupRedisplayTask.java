/*
 * Re-shows the reader's popup list using the items held by a PopupDismissListener, plus the shelf
 * entry, book id and chapter id held by that listener's HongbaoPopupController. All of these are
 * read through the listener at the moment the task runs.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class PopupRedisplayTask implements Runnable {
    final PopupDismissListener listener;

    PopupRedisplayTask(PopupDismissListener paramPopupDismissListener) {
        this.listener = paramPopupDismissListener;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        this.listener.controller.activity.showPopupList(this.listener.items, this.listener.controller.entity,
                this.listener.controller.bookId, this.listener.controller.chapterId);
    }
}
