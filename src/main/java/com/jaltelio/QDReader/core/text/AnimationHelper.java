package com.jaltelio.QDReader.core.text;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Brings a view in: faded in the first time it shows, at once after that.
 */
public class AnimationHelper {
    public static void show(View view, boolean animate) {
        view.setVisibility(View.VISIBLE);
        if (animate) {
            AlphaAnimation fade = new AlphaAnimation(0f, 1f);
            fade.setDuration(300);
            view.startAnimation(fade);
        }
    }
}
