package com.jaltelio.QDReader.core.util;

import android.icu.text.Transliterator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * Short keys made from display text: for page names in statistics, index letters and search keys.
 */
public class HashUtil {
    private static Transliterator pinyin;

    /** A stable key of the text: the hex of its hash code ("0" for null). */
    public static String hash(String text) {
        return text == null ? "0" : Integer.toHexString(text.hashCode());
    }

    /** The text URL-encoded as UTF-8. */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /** The text with Chinese characters spelled out in pinyin without tone marks. */
    public static synchronized String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        if (pinyin == null) {
            pinyin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return pinyin.transliterate(text);
    }

    /** Lower-case pinyin without spaces, for matching a search. */
    public static String toSearchKey(String text) {
        return toPinyin(text).replace(" ", "").toLowerCase(Locale.US);
    }
}
