/*
 * Orders TextInfo items by their tag string, with special cases for the "☆" and "#" tags and plain
 * string order for all other tags.
 */
package com.jaltelio.QDReader.util;

import com.jaltelio.QDReader.components.entity.TextInfo;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.Comparator;

public class GroupNameComparator implements Comparator {
    public GroupNameComparator() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // This is a raw Comparator, so any object that is not a TextInfo makes this cast throw
        // ClassCastException.
        return compareSortKeys((TextInfo) lhs, (TextInfo) rhs);
    }

    // "☆" sorts first, "#" sorts last, everything else alphabetically
    public int compareSortKeys(TextInfo lhs, TextInfo rhs) {
        if (lhs.getTag().equals(rhs.getTag())) {
            return 0;
        }
        // Trace: ("A","#") fails this test and returns -1. ("#","A") passes and meets the next
        // test, returning 1. ("B","A") returns compareTo's positive result.
        if (!lhs.getTag().equals("☆") && !rhs.getTag().equals("#")) {
            if (lhs.getTag().equals("#") || rhs.getTag().equals("☆")) {
                return 1;
            }
            return lhs.getTag().compareTo(rhs.getTag());
        }
        return -1;
    }
}
