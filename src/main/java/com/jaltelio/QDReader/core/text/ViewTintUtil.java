package com.jaltelio.QDReader.core.text;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Colours the reader menus take from the reading theme: an image's drawable, a text's colour, or
 * else a view's background; tintByTag colours every view under a group that carries the tag.
 */
public class ViewTintUtil {
    public static void tint(View view, int color) {
        if (view == null) {
            return;
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        } else if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else if (view.getBackground() != null) {
            tint(view.getBackground().mutate(), color);
        } else {
            view.setBackgroundColor(color);
        }
    }

    public static void tint(Drawable drawable, int color) {
        if (drawable != null) {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    public static void tintByTag(ViewGroup group, String tag, int color) {
        if (group == null) {
            return;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (tag.equals(child.getTag())) {
                tint(child, color);
            }
            if (child instanceof ViewGroup) {
                tintByTag((ViewGroup) child, tag, color);
            }
        }
    }
}
