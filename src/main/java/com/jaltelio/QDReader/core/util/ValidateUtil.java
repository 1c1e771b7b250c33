package com.jaltelio.QDReader.core.util;

import android.util.Patterns;

/**
 * Checks of the registration form.
 */
public class ValidateUtil {
    /** 6 to 20 characters without white space. */
    public static boolean isValidPassword(String password) {
        return password != null && password.matches("\\S{6,20}");
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }
}
