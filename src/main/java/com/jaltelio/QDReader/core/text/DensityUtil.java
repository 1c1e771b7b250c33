package com.jaltelio.QDReader.core.text;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * Screen-size conversions, text measuring, locale codes and the click debouncing the views share.
 * The tag that the toast helpers return is the class name of the screen the toast belongs to:
 * QDToast shows it only while that screen is on top.
 */
public class DensityUtil {
    private static float density = -1f;
    private static float scaledDensity = -1f;
    private static int screenWidth = -1;
    private static long lastClickTime;

    private static void ensureMetrics(Context context) {
        if (density < 0f) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            density = metrics.density;
            scaledDensity = metrics.scaledDensity;
            screenWidth = metrics.widthPixels;
        }
    }

    /** Forgets the cached display metrics, e.g. after the display changed. */
    public static void clearCache() {
        density = -1f;
        scaledDensity = -1f;
        screenWidth = -1;
    }

    public static int dip2px(Context context, float dp) {
        ensureMetrics(context);
        return (int) (dp * density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int toPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static float dp(Context context, float dp) {
        ensureMetrics(context);
        return dp * density;
    }

    public static int px2dip(Context context, int px) {
        ensureMetrics(context);
        return (int) (px / density + 0.5f);
    }

    public static float pxToSp(Context context, float px) {
        ensureMetrics(context);
        return px / scaledDensity;
    }

    /** Scales a size laid out for a 720 px wide screen to this screen's width. */
    public static int scaleSize(Context context, int origin) {
        ensureMetrics(context);
        return origin * screenWidth / 720;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** The cover size to ask the server for, by screen density. */
    public static int getCoverSize() {
        float d = Resources.getSystem().getDisplayMetrics().density;
        if (d >= 3f) {
            return 300;
        }
        return d >= 2f ? 180 : 150;
    }

    public static int getColorFromAttr(Context context, int attr) {
        TypedArray array = context.obtainStyledAttributes(new int[]{attr});
        try {
            return array.getColor(0, 0);
        } finally {
            array.recycle();
        }
    }

    public static float measureText(Paint paint, String text) {
        return text == null ? 0f : paint.measureText(text);
    }

    public static float fontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    public static float getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.bottom - fm.top;
    }

    public static String getToastOffset(Context context) {
        return context.getClass().getName();
    }

    public static String getBottomOffset(Context context) {
        return getToastOffset(context);
    }

    public static String fromContext(Context context) {
        return getToastOffset(context);
    }

    public static String getToastTag(Context context) {
        return getToastOffset(context);
    }

    /** "tw" for Chinese in Taiwan, Hong Kong or Macau, "cn" for other Chinese, else the language. */
    public static String getLocaleCode() {
        Locale locale = Locale.getDefault();
        if ("zh".equals(locale.getLanguage())) {
            String country = locale.getCountry();
            if ("TW".equals(country) || "HK".equals(country) || "MO".equals(country)
                    || "Hant".equals(locale.getScript())) {
                return "tw";
            }
            return "cn";
        }
        return locale.getLanguage();
    }

    public static String getLanguage() {
        return getLocaleCode();
    }

    public static String getRegion() {
        return getLocaleCode();
    }

    /** A country code other than mainland China's ("86"); an empty one is not valid. */
    public static boolean isValid(String countryCode) {
        if (countryCode == null) {
            return false;
        }
        String code = countryCode.trim();
        if (code.startsWith("+")) {
            code = code.substring(1);
        }
        return code.length() > 0 && !"86".equals(code);
    }

    public static boolean isInternationalCode(String countryCode) {
        return isValid(countryCode);
    }

    /** True when the last click was less than 500 ms ago. */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        long delta = now - lastClickTime;
        lastClickTime = now;
        return delta >= 0 && delta < 500;
    }

    public static boolean isFastClick() {
        return isFastDoubleClick();
    }
}
