package com.jaltelio.QDReader.core.text;

import android.view.View;
import android.view.ViewGroup;

/**
 * The theme colouring of ViewTintUtil under the names the read-aloud menus use.
 */
public class ThemeUtils {
    public static void setColor(View view, int color) {
        ViewTintUtil.tint(view, color);
    }

    public static void setColorByTag(ViewGroup group, String tag, int color) {
        ViewTintUtil.tintByTag(group, tag, color);
    }
}
