/*
 * MarkCheckTask posts this once it finds a matching read record. It sets the menu's mark icon to
 * the selected image on the thread of the handler it was posted to.
 */
package com.jaltelio.QDReader.readerengine.view.menu;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.DrawableIds;

class MarkIconTask implements Runnable {
    final MarkCheckTask task;

    MarkIconTask(MarkCheckTask task) {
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
