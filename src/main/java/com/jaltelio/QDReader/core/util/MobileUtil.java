package com.jaltelio.QDReader.core.util;

/**
 * Mainland mobile numbers: 11 digits starting with 1.
 */
public class MobileUtil {
    public static boolean isValidMobile(String mobile) {
        return mobile != null && mobile.trim().matches("1\\d{10}");
    }
}
