/*
 * Enables the stored view while the watched text is non-empty and disables it when the text is
 * empty. Only onTextChanged does anything, and it decides from the full current text, not from the
 * edit's count.
 */
package com.jaltelio.QDReader.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ButtonEnableTextWatcherAlt implements TextWatcher {
    final LoginDialogHelper host;
    final TextView view;

    ButtonEnableTextWatcherAlt(LoginDialogHelper host, TextView view) {
        this.host = host;
        this.view = view;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: pasting "x" enables the view, and clearing the field back to "" disables it
        // again.
        if (s.length() > 0) {
            view.setEnabled(true);
        } else {
            view.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
