package com.jaltelio.QDReader.components.entity.message;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * A position frame (or a ping on the discussion page) waiting for its Stamp to come back: the
 * page or position it reported, the stamp and the book.
 */
public class StampEntry {
    public final String pageName;
    public final String stamp;
    public final int bookId;

    public StampEntry(String pageName, String stamp, int bookId) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.pageName = pageName;
        this.stamp = stamp;
        this.bookId = bookId;
    }
}
