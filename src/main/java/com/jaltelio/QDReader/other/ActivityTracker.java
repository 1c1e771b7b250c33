package com.jaltelio.QDReader.other;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import java.lang.reflect.Field;

/**
 * Lets go of a destroyed activity: the input method manager keeps the last focused view (and so the
 * activity) in its fields, and the framework's text-line cache keeps the last laid-out text.
 */
public class ActivityTracker {
    private static final String[] IMM_VIEW_FIELDS = {"mCurRootView", "mServedView", "mNextServedView"};

    public ActivityTracker() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public static void unregister(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        for (String name : IMM_VIEW_FIELDS) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(imm);
                if (value instanceof View && ((View) value).getContext() == activity) {
                    field.set(imm, null);
                }
            } catch (Throwable e) {
                QDLog.d("ActivityTracker " + name + ": " + e);
            }
        }
    }

    public static void clearCache() {
        try {
            Field field = Class.forName("android.text.TextLine").getDeclaredField("sCached");
            field.setAccessible(true);
            Object cached = field.get(null);
            if (cached instanceof Object[]) {
                Object[] lines = (Object[]) cached;
                synchronized (lines) {
                    for (int i = 0; i < lines.length; i++) {
                        lines[i] = null;
                    }
                }
            }
        } catch (Throwable e) {
            QDLog.d("ActivityTracker TextLine: " + e);
        }
    }
}
