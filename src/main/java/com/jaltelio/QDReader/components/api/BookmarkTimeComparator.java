/*
 * Orders BookMark objects newest first by createTime; notifyLoaded uses it to sort bookmarks
 * before onLoaded.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.components.entity.BookMark;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.Comparator;

final class BookmarkTimeComparator implements Comparator {

    BookmarkTimeComparator() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public int compare(Object object1, Object object2) {
        // This is a raw Comparator, so any element that is not a BookMark makes the cast throw
        // ClassCastException.
        return compareByTime((BookMark) object1, (BookMark) object2);
    }

    /**
     * Orders newest first, and equal times give 0. Example: createTime 200
     * against 100 gives -1, so 200 sorts first.
     */
    public int compareByTime(BookMark bookmark1, BookMark bookmark2) {
        // Comparing the values rather than subtracting them means long createTime values cannot
        // overflow the int result.
        return (bookmark2.createTime > bookmark1.createTime) ? 1
                : ((bookmark2.createTime < bookmark1.createTime) ? -1 : 0);
    }
}
