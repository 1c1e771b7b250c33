/*
 * Small helpers for the soft keyboard: a hit test that tells whether a touch fell outside an
 * EditText, plus calls that show or hide the keyboard through InputMethodManager.
 */
package com.jaltelio.QDReader.util;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class KeyboardUtil {

    public KeyboardUtil() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * Returns false for null or non-EditText views. The bounds come from the view's position in
     * its window, and the comparison is strict, so a touch exactly on an edge counts as outside.
     */
    public static boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            boolean isIn = event.getX() > left && event.getX() < right && event.getY() > top
                    && event.getY() < bottom;
            return !isIn;
        } else {
            return false;
        }

    }

    /**
     * context must be an Activity, because it is cast to one to switch the window's soft input
     * mode to pan before hiding.
     */
    public static void hideKeyboardFrom(Context context, View view)
    {
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        ((Activity) context).getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(EditText v, Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Requests the keyboard with the forced flag, then also toggles it through the input
        // method manager.
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(2, 1);
    }

    public static void hideKeyboard(EditText v, Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

}
