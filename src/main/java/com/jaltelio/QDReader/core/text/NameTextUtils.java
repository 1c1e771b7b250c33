package com.jaltelio.QDReader.core.text;

/**
 * Nicknames: 2 to 16 letters, digits, underscores or Chinese characters.
 */
public class NameTextUtils {
    private static final String ALLOWED = "[^A-Za-z0-9_\\u4e00-\\u9fa5]";

    /** The input without the characters a name may not hold. */
    public static String filterInput(String input) {
        return input == null ? "" : input.replaceAll(ALLOWED, "");
    }

    public static boolean isValidName(String name) {
        return name != null && name.matches("[A-Za-z0-9_\\u4e00-\\u9fa5]{2,16}");
    }
}
