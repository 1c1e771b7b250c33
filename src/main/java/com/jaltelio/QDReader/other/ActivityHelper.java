package com.jaltelio.QDReader.other;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * With a translucent status bar the content would slide under it: the content's root view then
 * keeps the system window insets as padding.
 */
public class ActivityHelper {
    public ActivityHelper() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public static void applyStatusBarTint(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View root = content == null ? null : content.getChildAt(0);
        if (root != null) {
            root.setFitsSystemWindows(true);
            root.requestApplyInsets();
        }
    }
}
