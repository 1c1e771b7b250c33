/*
 * Two static helpers for the EditText fields of the login dialogs: one caps the text length, the
 * other puts the cursor after the last character.
 */
package com.jaltelio.QDReader.util;

import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.widget.EditText;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class EditTextUtils {
    public EditTextUtils() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public static void setMaxLength(EditText et, int maxLength) {
        // setFilters replaces the whole filter array, so any filter already on the field is
        // dropped.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public static void moveCursorToEnd(EditText et) {
        CharSequence text = et.getText();
        // Example: for "abc" the selection becomes 3, the end. Text that is not Spannable is left
        // unchanged.
        if (text instanceof Spannable) {
            Selection.setSelection((Spannable) text, text.length());
        }
    }
}
