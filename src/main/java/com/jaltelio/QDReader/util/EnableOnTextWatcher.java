/*
 * Enables the given TextView while the watched text has at least one character and disables it
 * when the text becomes empty; the other two TextWatcher callbacks do nothing.
 */
package com.jaltelio.QDReader.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class EnableOnTextWatcher implements TextWatcher {
    final LoginDialogHelper owner;
    final TextView textView;

    EnableOnTextWatcher(LoginDialogHelper loginDialogHelper, TextView textView) {
        this.owner = loginDialogHelper;
        this.textView = textView;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
        // This runs on every edit, so deleting the last character (length 1 to 0) disables the
        // view at once. The state before the first edit is not set here.
        if (s.length() > 0) {
            this.textView.setEnabled(true);
        } else {
            this.textView.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable paramEditable) {

    }

}
