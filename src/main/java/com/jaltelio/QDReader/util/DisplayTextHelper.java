/*
 * Builds display texts for bookshelf entries from their stored timestamps and reading progress.
 * updateDisplayTimes writes the progress, the relative read time and the relative chapter time
 * into a ShelfBook's extra text fields. formatTimeSince gives the relative time since a section
 * was last opened, and getStatusText picks a reading-status label. Relative times use the same
 * buckets throughout: under a minute, minutes, hours, days, and 30-day months.
 */
package com.jaltelio.QDReader.util;

import android.content.Context;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.entity.BookShelfSection;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.text.DecimalFormat;

public class DisplayTextHelper {

    public DisplayTextHelper() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * Changes item in place, and also fills in a default string when the author is missing.
     */
    public static void updateDisplayTimes(Context context, ShelfBook item) {
        // Example: readPercent 0.4567 gives 45.67 and the text "45.67%".
        float percent = item.readPercent * 100;
        item.extraTextB = new DecimalFormat("0.00").format(percent) + "%";
        if (item.extraTextB == null)
            item.extraTextB = "";

        if (item.author == null || item.author.length() <= 0) {
            item.author = context.getString(com.jaltelio.QDReader.R.string.zhongshuwang);
        }
        // Both ages are measured against the current clock, so a timestamp of 0 gives a very large
        // age that lands in the months bucket.
        long readElapsed = System.currentTimeMillis() - item.lastReadTime;
        long chapterElapsed = System.currentTimeMillis() - item.lastChapterTime;
        // Each bucket uses whole-number division. For example, 5,400,000 ms (90 minutes) is under
        // a day and gives 5,400,000 / 3,600,000 = 1 with the hours suffix.
        if (readElapsed < 1000 * 60) {
            item.extraTextC = context.getString(com.jaltelio.QDReader.R.string.just_now);
        } else if (readElapsed < 1000 * 60 * 60) {
            item.extraTextC = readElapsed / (1000 * 60) + context.getString(com.jaltelio.QDReader.R.string.min_ago);
        } else if (readElapsed < 1000 * 60 * 60 * 24) {
            item.extraTextC = readElapsed / (1000 * 60 * 60) + context.getString(com.jaltelio.QDReader.R.string.hours_ago);
        } else if (readElapsed < 1000L * 60 * 60 * 24 * 30) {
            item.extraTextC = readElapsed / (1000 * 60 * 60 * 24) + context.getString(com.jaltelio.QDReader.R.string.day_ago);
        } else {
            item.extraTextC = readElapsed / (1000L * 60 * 60 * 24 * 30) + context.getString(com.jaltelio.QDReader.R.string.month_ago);
        }
        if (chapterElapsed < 1000 * 60) {
            item.extraTextA = context.getString(com.jaltelio.QDReader.R.string.just_now);
        } else if (chapterElapsed < 1000 * 60 * 60) {
            item.extraTextA = chapterElapsed / (1000 * 60) + context.getString(com.jaltelio.QDReader.R.string.min_ago);
        } else if (chapterElapsed < 1000 * 60 * 60 * 24) {
            item.extraTextA = chapterElapsed / (1000 * 60 * 60) + context.getString(com.jaltelio.QDReader.R.string.hours_ago);
        } else if (chapterElapsed < 1000L * 60 * 60 * 24 * 30) {
            item.extraTextA = chapterElapsed / (1000 * 60 * 60 * 24) + context.getString(com.jaltelio.QDReader.R.string.day_ago);
        } else {
            item.extraTextA = chapterElapsed / (1000L * 60 * 60 * 24 * 30) + context.getString(com.jaltelio.QDReader.R.string.month_ago);
        }

        // An unread book gets an empty read-time text, replacing the months value computed above.
        if (item.lastReadTime == 0) {
            item.extraTextC = "";
        }
    }

    public static String formatTimeSince(Context act, BookShelfSection cat) {
        String text = "";
        // A section that was never opened (time 0) gets an empty string.
        if (cat.getLastOpenTime() == 0) {
            text = "";
        } else {
            long elapsed = System.currentTimeMillis() - cat.getLastOpenTime();
            if (elapsed < 1000 * 60) {
                text = act.getString(R.string.just_now);
            } else if (elapsed < 1000 * 60 * 60) {
                text = elapsed / (1000 * 60) + act.getString(R.string.min_ago);
            } else if (elapsed < 1000 * 60 * 60 * 24) {
                text = elapsed / (1000 * 60 * 60) + act.getString(R.string.hours_ago);
            } else if (elapsed < 1000L * 60 * 60 * 24 * 30) {
                text = elapsed / (1000 * 60 * 60 * 24) + act.getString(R.string.day_ago);
            } else {
                text = elapsed / (1000L * 60 * 60 * 24 * 30) + act.getString(R.string.month_ago);
            }
        }
        return text;
    }

    public static String getStatusText(Context act, ShelfBook item) {
        String text = "";
        // The checks run in this order, so unread chapters only count once the book has been read.
        if (item.lastReadTime == 0 || item.position == 0) { // not read yet
            text = act.getString(R.string.weiyuedu);
        } else if (item.unReadChapter > 0) {
            text = item.unReadChapter + act.getString(R.string.zhang);
        } else if (item.position >= item.lastChapterId && item.bookType.startsWith("qd")) {
            if (act.getString(R.string.sm_finished).equals(item.bookStatus)) {
                text = act.getString(R.string.yongjiuweizhi);
            } else if (act.getString(R.string.sm_not_finished).equals(item.bookStatus)) {
                text = act.getString(R.string.hasread);
            }
        } else {
            text = act.getString(R.string.hasread);
        }
        return text;
    }
}
