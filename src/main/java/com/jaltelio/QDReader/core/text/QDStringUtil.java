package com.jaltelio.QDReader.core.text;

public class QDStringUtil {
    public static boolean isBlank(String s) {
        return StringUtils.isBlank(s);
    }
}
