/*
 * Checks the stored read records for one that points into the current page. On a hit it keeps the
 * record on the menu and posts a MarkIconTask to uiHandler, so the mark icon changes on that
 * handler's thread.
 */
package com.jaltelio.QDReader.readerengine.view.menu;

import com.jaltelio.QDReader.components.book.BookDataManager;
import com.jaltelio.QDReader.components.entity.ReadRecord;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.entity.qd.PageEntity;

import java.util.ArrayList;

/**
 * Looks up a read record for the page and stores it in menu.cloudBookInfo and menu.hasMark.
 */
class MarkCheckTask implements Runnable {
    final QDReaderMenu menu;
    final PageEntity page;
    final int[] positions;

    MarkCheckTask(QDReaderMenu menu, PageEntity pageEntity, int[] iArr) {
        this.menu = menu;
        this.page = pageEntity;
        this.positions = iArr;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        // Records come from BookDataManager.getVolumes for the menu's book id. An empty list goes
        // straight to clearing the fields.
        ArrayList<ReadRecord> readRecords = BookDataManager.getVolumes(this.menu.book.bookId);
        if (readRecords.size() > 0) {
            int start = this.page.getStartPos();
            int end = this.page.getEndPos();
            int count = readRecords.size();
            for (int i = 0; i < count; i++) {
                ReadRecord record = readRecords.get(i);
                // Here the page end is exclusive, unlike the bookmark check. For a page 100..250,
                // position2 100 matches but 250 does not, and position must also equal
                // positions[0].
                if (record.position == this.positions[0] && record.position2 >= start && record.position2 < end) {
                    this.menu.cloudBookInfo = record;
                    this.menu.hasMark = true;
                    // The first match wins, and the scan stops once the icon task is posted.
                    this.menu.uiHandler.post(new MarkIconTask(this));
                    return;
                }
                // These are reset on every miss, so they read null and false unless a later entry
                // matches.
                this.menu.cloudBookInfo = null;
                this.menu.hasMark = false;
            }
            return;
        }
        this.menu.cloudBookInfo = null;
        this.menu.hasMark = false;
    }
}
