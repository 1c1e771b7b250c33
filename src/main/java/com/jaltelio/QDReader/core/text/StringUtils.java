package com.jaltelio.QDReader.core.text;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.jaltelio.QDReader.core.ApplicationContext;
import com.jaltelio.QDReader.core.ResourceIds;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Text helpers of the lists and detail pages: empty checks, dates and relative times, counts in
 * ten-thousands, truncation and coloured or highlighted text.
 */
public class StringUtils {
    private static final int HIGHLIGHT_COLOR = 0xffed424b;

    private static String res(int id) {
        return ApplicationContext.getInstance().getString(id);
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isNumeric(String s) {
        if (isEmpty(s)) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static int countOccurrences(String s, String part) {
        if (isEmpty(s) || isEmpty(part)) {
            return 0;
        }
        int count = 0;
        int index = s.indexOf(part);
        while (index >= 0) {
            count++;
            index = s.indexOf(part, index + part.length());
        }
        return count;
    }

    /** The text with c appended up to length characters; longer text stays as it is. */
    public static String pad(String s, int length, char c) {
        StringBuilder sb = new StringBuilder(nullToEmpty(s));
        while (sb.length() < length) {
            sb.append(c);
        }
        return sb.toString();
    }

    // ---- dates ----

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatDate(Date date) {
        return format("yyyy-MM-dd HH:mm", date);
    }

    public static String formatDate(long time) {
        return formatDate(new Date(time));
    }

    public static String formatDateTime(long time) {
        return format("yyyy-MM-dd HH:mm", new Date(time));
    }

    public static String formatDay(long time) {
        return format("yyyy-MM-dd", new Date(time));
    }

    /** Year, month and day of the time, e.g. {"2016", "05", "01"}. */
    public static String[] splitDate(long time) {
        return formatDay(time).split("-");
    }

    private static boolean sameDay(long a, long b) {
        return formatDay(a).equals(formatDay(b));
    }

    public static boolean isToday(long time, long now) {
        return sameDay(time, now);
    }

    /** True when time falls on the day of dayBefore (the caller passes now minus one day). */
    public static boolean isYesterday(long time, long dayBefore) {
        return sameDay(time, dayBefore);
    }

    /**
     * How long ago the time was: within a minute, minutes, hours, yesterday, the day before,
     * days (under a month), else the date.
     */
    public static String formatTime(long time) {
        long now = System.currentTimeMillis();
        long delta = now - time;
        if (delta < 0) {
            return formatDate(time);
        }
        if (delta < 60000L) {
            return res(ResourceIds.yifenzhongyinei);
        }
        if (delta < 3600000L) {
            return (delta / 60000L) + res(ResourceIds.fenzhongyiqian);
        }
        if (sameDay(time, now)) {
            return (delta / 3600000L) + res(ResourceIds.xiaoshiqian);
        }
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(now);
        day.add(Calendar.DAY_OF_MONTH, -1);
        if (sameDay(time, day.getTimeInMillis())) {
            return res(ResourceIds.zuotian);
        }
        day.add(Calendar.DAY_OF_MONTH, -1);
        if (sameDay(time, day.getTimeInMillis())) {
            return res(ResourceIds.qiantian);
        }
        if (delta < 30L * 86400000L) {
            return (delta / 86400000L) + res(ResourceIds.tianqian);
        }
        return format(res(ResourceIds.nianyueriformat), new Date(time));
    }

    public static String formatTime(Date date) {
        return formatTime(date.getTime());
    }

    public static String formatUpdateTime(long time) {
        return formatTime(time);
    }

    /** "HH:mm" for today, else "MM-dd HH:mm". */
    public static String formatMessageTime(long time) {
        if (sameDay(time, System.currentTimeMillis())) {
            return format("HH:mm", new Date(time));
        }
        return format("MM-dd HH:mm", new Date(time));
    }

    /** Remaining time as "HH:mm:ss", with the days in front when there are any. */
    public static String formatCountDown(long millis) {
        long seconds = Math.max(0L, millis / 1000L);
        long days = seconds / 86400L;
        seconds %= 86400L;
        String hms = String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600L, (seconds % 3600L) / 60L, seconds % 60L);
        return days > 0 ? days + res(ResourceIds.tian) + " " + hms : hms;
    }

    // ---- counts ----

    private static String oneDecimal(double value) {
        String s = String.format(Locale.US, "%.1f", value);
        return s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
    }

    /** Below 10000 the number itself, then ten-thousands, then hundred-millions, e.g. "1.2万". */
    public static String formatCount(long count) {
        if (count < 10000L) {
            return String.valueOf(count);
        }
        if (count < 100000000L) {
            return oneDecimal(count / 10000.0) + res(ResourceIds.wan);
        }
        return oneDecimal(count / 100000000.0) + res(ResourceIds.yi);
    }

    public static String formatNumber(long count) {
        return formatCount(count);
    }

    public static String formatReadCount(long count) {
        return formatCount(count);
    }

    public static String formatFansCount(long count) {
        return formatCount(count);
    }

    /** A word count: the words below 10000, else ten-thousand words. */
    public static String formatWordCount(int count) {
        if (count < 10000) {
            return count + res(ResourceIds.zi);
        }
        return oneDecimal(count / 10000.0) + res(ResourceIds.wanzi);
    }

    public static String formatWordsCount(int count) {
        return formatWordCount(count);
    }

    public static String formatWeekUpdateWords(Context context, long count) {
        return formatWordCount((int) count);
    }

    public static String getDeviceName(int deviceType) {
        if (deviceType == 1) {
            return res(ResourceIds.from_android);
        }
        if (deviceType == 2) {
            return res(ResourceIds.from_ios);
        }
        return "";
    }

    // ---- text ----

    /** Turns HTML line breaks into new lines and trims. */
    public static String formatText(String s) {
        if (s == null) {
            return "";
        }
        return s.replaceAll("(?i)<br\\s*/?>", "\n").replace("\r\n", "\n").trim();
    }

    /** Drops HTML tags, keeping line breaks. */
    public static String formatDescription(String s) {
        if (s == null) {
            return "";
        }
        return formatText(s).replaceAll("<[^>]*>", "");
    }

    /** One line: runs of white space become one space. */
    public static String cleanText(String s) {
        if (s == null) {
            return "";
        }
        return s.replaceAll("\\s+", " ").trim();
    }

    public static String filterContent(String s) {
        return formatDescription(s);
    }

    public static String formatInfo(String s) {
        return cleanText(s);
    }

    public static String truncate(String s, int length) {
        return truncate(s, length, true);
    }

    /** At most length characters, with "..." after a cut when ellipsis is set. */
    public static String truncate(String s, int length, boolean ellipsis) {
        if (s == null || s.length() <= length) {
            return s;
        }
        return s.substring(0, length) + (ellipsis ? "..." : "");
    }

    public static String ellipsize(String s, int length, boolean ellipsis) {
        return truncate(s, length, ellipsis);
    }

    /** Appends the text in the colour to what the view shows. */
    public static void appendColorText(String text, int color, TextView view) {
        if (text == null) {
            return;
        }
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.append(span);
    }

    /** Shows the text with each occurrence of the keyword coloured. */
    public static void setHighlightText(String text, String keyword, TextView view) {
        if (text == null) {
            view.setText("");
            return;
        }
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        if (!isEmpty(keyword)) {
            int index = text.indexOf(keyword);
            while (index >= 0) {
                sb.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), index, index + keyword.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                index = text.indexOf(keyword, index + keyword.length());
            }
        }
        view.setText(sb);
    }

    public static void highlightKeyword(String text, String keyword, TextView view) {
        setHighlightText(text, keyword, view);
    }
}
