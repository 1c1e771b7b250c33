/*
 * Base holder for one book of one user, opening its ShardedDatabase via obtain(bookId, userId) on
 * construction. If obtain throws, the error is logged and cache stays null, so code using cache
 * must allow for that.
 */
package com.jaltelio.QDReader.components.sqlite;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

public class BookRecord {
    int bookId;
    long userId;
    protected  ShardedDatabase cache;

    public BookRecord(int bookId, long userId) {
        // Anti lazy-load hack: references AntiLazyLoad so the class is not pre-verified
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.bookId = bookId;
        this.userId = userId;
        try {
            cache = ShardedDatabase.obtain(bookId, userId);
        } catch (Exception e) {
            QDLog.exception(e);
        }
    }


}
