package com.jaltelio.QDReader.core.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelio.QDReader.core.text.ViewTintUtil;

/**
 * The theme colouring of ViewTintUtil under the name the read-aloud menu uses.
 */
public class ThemeUtil {
    public static void applyColor(View view, int color) {
        ViewTintUtil.tint(view, color);
    }

    public static void applyColor(Drawable drawable, int color) {
        ViewTintUtil.tint(drawable, color);
    }

    public static void applyColor(ViewGroup group, String tag, int color) {
        ViewTintUtil.tintByTag(group, tag, color);
    }
}
