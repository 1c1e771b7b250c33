/*
 * Sends focus to the stored field as soon as the watched text has at least two characters. The
 * before and after hooks do nothing, and the host reference is kept but never read.
 */
package com.jaltelio.QDReader.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class AutoFocusNextTextWatcherAlt implements TextWatcher {
    final LoginDialogHelper host;
    final EditText input;

    AutoFocusNextTextWatcherAlt(LoginDialogHelper host, EditText input) {
        this.host = host;
        this.input = input;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This is checked on each edit, so any length of two or more requests focus again.
        // Example: "ab" requests focus, and so does "abc".
        if (s.length() >= 2) {
            input.requestFocus();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
