package com.jaltelio.QDReader.core.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jaltelio.QDReader.core.text.DensityUtil;

/**
 * Colours the translucent status bar of a screen: a view of the bar's height laid over the top of
 * the window, shown while tinting is on.
 */
public class StatusBarTintHelper {
    private final View tintView;
    private final Config config;

    public StatusBarTintHelper(Activity activity) {
        config = new Config(activity);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        tintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, config.getStatusBarHeight());
        params.gravity = Gravity.TOP;
        tintView.setLayoutParams(params);
        tintView.setVisibility(View.GONE);
        decor.addView(tintView);
    }

    public void setTintEnabled(boolean enabled) {
        tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        setTintEnabled(enabled);
    }

    public void setTintColor(int color) {
        tintView.setBackgroundColor(color);
    }

    public View getTintView() {
        return tintView;
    }

    public Config getConfig() {
        return config;
    }

    /** The size of the status bar. */
    public static class Config {
        private final int statusBarHeight;

        Config(Context context) {
            statusBarHeight = DensityUtil.getStatusBarHeight(context);
        }

        public int getStatusBarHeight() {
            return statusBarHeight;
        }
    }
}
