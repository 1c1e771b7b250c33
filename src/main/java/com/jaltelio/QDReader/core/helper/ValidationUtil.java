package com.jaltelio.QDReader.core.helper;

import com.jaltelio.QDReader.core.util.ValidateUtil;

/**
 * The password check of the login form, the same rule as registration's.
 */
public class ValidationUtil {
    public static boolean isValid(String password) {
        return ValidateUtil.isValidPassword(password);
    }
}
