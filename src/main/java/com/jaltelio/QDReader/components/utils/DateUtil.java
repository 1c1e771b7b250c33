/*
 * Decides whether two epoch-millisecond instants fall on the same calendar day in the device's
 * default time zone.
 */
package com.jaltelio.QDReader.components.utils;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.TimeZone;

public class DateUtil
{
    public DateUtil()
    {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
        {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public static boolean isSameDay(long millis1, long millis2)
    {
        long interval = millis1 - millis2;
        // Instants a day or more apart fail at once; otherwise each is shifted by its own zone
        // offset and cut into a whole-day number, and the two numbers must match.
        return interval < MILLIS_IN_DAY && interval > -MILLIS_IN_DAY
                && getDayIndex(millis1) == getDayIndex(millis2);
    }

    private static long getDayIndex(long time)
    {
        return (time + TimeZone.getDefault().getOffset(time)) / MILLIS_IN_DAY;
    }

    private static final long MILLIS_IN_DAY = 1000L * 60L * 60L * 24L;
}
