package com.jaltelio.QDReader.core.text;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Switches the translucent status bar of a screen.
 */
public class StatusBarUtil {
    public static void setTranslucent(Activity activity, boolean translucent) {
        if (translucent) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
