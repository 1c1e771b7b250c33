/*
 * Decides whether each of five kinds of periodic request should be sent again, using one
 * millisecond timestamp per kind stored as a QDConfig setting. A shouldRequest method reads and
 * parses its setting on every call and compares it with the current time. A mark method, or a set
 * method with false, stores the current time. A set method with true stores "0", so the next check
 * returns true. The five throttles use separate keys and do not affect one another.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 网络请求节流器：根据上次请求时间判断是否需要发起新请求。
 */
public class RequestThrottle {

    public RequestThrottle() {
        // References AntiLazyLoad to keep the class from being pre-verified
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * Formats in the default time zone, so two times match only when they fall on the same local
     * calendar day. A new formatter is built on each call.
     */
    private static String formatDate(long time) {
        return new SimpleDateFormat("yyyyMMdd").format(new Date(time));
    }

    // ==================== R1 请求控制 ====================

    public static boolean shouldRequestR1() {
        // A missing setting yields "0", and a non-numeric value is logged and also treated as 0.
        // Time 0 formats to a past day, so the check then returns true.
        String timeStr = QDConfig.getInstance().GetSetting("SettingLastR1RequestTime", "0");
        long lastTime = 0L;
        try {
            lastTime = Long.parseLong(timeStr);
        } catch (Exception e) {
            QDLog.exception(e);
        }

        // True when the stored time is on a different day, is at least 14400000 ms (4 hours) old,
        // or is not earlier than now. Example: stored 09:00 and now 12:00 on the same day gives
        // false, now 13:00 gives true, and stored 23:00 with now 00:30 gives true by the day test.
        return !formatDate(lastTime).equalsIgnoreCase(formatDate(System.currentTimeMillis()))
                || lastTime + 14400000L <= System.currentTimeMillis()
                || lastTime >= System.currentTimeMillis();
    }

    /**
     * true stores "0", so the next shouldRequestR1 returns true. false stores the current time,
     * which keeps the check false for up to 4 hours within the same day.
     */
    public static void setR1RequestTime(boolean shouldClear) {
        if (shouldClear) {
            QDConfig.getInstance().SetSetting("SettingLastR1RequestTime", "0");
        } else {
            QDConfig.getInstance().SetSetting("SettingLastR1RequestTime", String.valueOf(System.currentTimeMillis()));
        }
    }

    public static void markR1Requested() {
        setR1RequestTime(false);
    }

    // ==================== 配置信息请求控制 ====================

    public static boolean shouldRequestConf() {
        // Same rules as shouldRequestR1, but with its own setting key.
        String timeStr = QDConfig.getInstance().GetSetting("SettingLastGetConfRequestTime", "0");
        long lastTime = 0L;
        try {
            lastTime = Long.parseLong(timeStr);
        } catch (Exception e) {
            QDLog.exception(e);
        }

        return !formatDate(lastTime).equalsIgnoreCase(formatDate(System.currentTimeMillis()))
                || lastTime + 14400000L <= System.currentTimeMillis()
                || lastTime >= System.currentTimeMillis();
    }

    public static void setConfRequestTime(boolean shouldClear) {
        if (shouldClear) {
            QDConfig.getInstance().SetSetting("SettingLastGetConfRequestTime", "0");
        } else {
            QDConfig.getInstance().SetSetting("SettingLastGetConfRequestTime", String.valueOf(System.currentTimeMillis()));
        }
    }

    public static void markConfRequested() {
        setConfRequestTime(false);
    }

    // ==================== 每日阅读请求控制 ====================

    public static boolean shouldRequestDailyReading() {
        // Same day test and 4-hour minimum as the other checks, read from the daily reading key.
        String timeStr = QDConfig.getInstance().GetSetting("SettingLastDailyReadingRequestTime", "0");
        long lastTime = 0L;
        try {
            lastTime = Long.parseLong(timeStr);
        } catch (Exception e) {
            QDLog.exception(e);
        }

        return !formatDate(lastTime).equalsIgnoreCase(formatDate(System.currentTimeMillis()))
                || lastTime + 14400000L <= System.currentTimeMillis()
                || lastTime >= System.currentTimeMillis();
    }

    public static void setDailyReadingRequestTime(boolean shouldClear) {
        if (shouldClear) {
            QDConfig.getInstance().SetSetting("SettingLastDailyReadingRequestTime", "0");
        } else {
            QDConfig.getInstance().SetSetting("SettingLastDailyReadingRequestTime", String.valueOf(System.currentTimeMillis()));
        }
    }

    public static void markDailyReadingRequested() {
        setDailyReadingRequestTime(false);
    }

    // ==================== 签到状态请求控制 ====================

    public static boolean shouldRequestCheckIn() {
        // The minimum age here is 300000 ms (5 minutes) instead of 4 hours. A stored 10:00 allows
        // a new request from 10:05 on the same day.
        String timeStr = QDConfig.getInstance().GetSetting("SettingLastCheckInRequestTime", "0");
        long lastTime = 0L;
        try {
            lastTime = Long.parseLong(timeStr);
        } catch (Exception e) {
            QDLog.exception(e);
        }

        return !formatDate(lastTime).equalsIgnoreCase(formatDate(System.currentTimeMillis()))
                || lastTime + 300000L <= System.currentTimeMillis()
                || lastTime >= System.currentTimeMillis();
    }

    /**
     * Clearing stores "0", so the next check-in check passes at once.
     */
    public static void setCheckInRequestTime(boolean shouldClear) {
        if (shouldClear) {
            QDConfig.getInstance().SetSetting("SettingLastCheckInRequestTime", "0");
        } else {
            QDConfig.getInstance().SetSetting("SettingLastCheckInRequestTime", String.valueOf(System.currentTimeMillis()));
        }
    }

    public static void markCheckInRequested() {
        setCheckInRequestTime(false);
    }

    // ==================== Push服务器地址请求控制 ====================

    public static boolean shouldRequestPushHost() {
        // Same 4-hour rule as R1 and the configuration check, read from the push host key.
        String timeStr = QDConfig.getInstance().GetSetting("SettingLastGetPushHostRequestTime", "0");
        long lastTime = 0L;
        try {
            lastTime = Long.parseLong(timeStr);
        } catch (Exception e) {
            QDLog.exception(e);
        }

        return !formatDate(lastTime).equalsIgnoreCase(formatDate(System.currentTimeMillis()))
                || lastTime + 14400000L <= System.currentTimeMillis()
                || lastTime >= System.currentTimeMillis();
    }

    public static void setPushHostRequestTime(boolean shouldClear) {
        if (shouldClear) {
            QDConfig.getInstance().SetSetting("SettingLastGetPushHostRequestTime", "0");
        } else {
            QDConfig.getInstance().SetSetting("SettingLastGetPushHostRequestTime", String.valueOf(System.currentTimeMillis()));
        }
    }

    /**
     * Same as setPushHostRequestTime(false): it stores the current time.
     */
    public static void markPushHostRequested() {
        setPushHostRequestTime(false);
    }
}
