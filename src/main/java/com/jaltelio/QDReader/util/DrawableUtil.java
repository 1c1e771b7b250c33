/*
 * Removes color filters from a drawable, or from an image view's current drawable, which must not
 * be null.
 */
package com.jaltelio.QDReader.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class DrawableUtil {
    public static void clearImageColorFilter(ImageView imageView) {
        clearColorFilter(imageView.getDrawable());
    }

    public static void clearColorFilter(Drawable drawable) {
        drawable.clearColorFilter();
    }
}
