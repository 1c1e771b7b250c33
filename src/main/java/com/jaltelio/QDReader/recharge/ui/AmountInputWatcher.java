/*
 * Watches an amount text field: any non-empty text enables the given progress button, and after
 * each edit characters are trimmed from the end while the encoded byte count exceeds the character
 * count.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.loadbutton.CircularProgressButton;

class AmountInputWatcher implements TextWatcher {
    final TabbedRechargeFragment fragment;
    final CircularProgressButton button;

    AmountInputWatcher(TabbedRechargeFragment fragment, CircularProgressButton paramCircularProgressButton) {
        this.fragment = fragment;
        this.button = paramCircularProgressButton;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void afterTextChanged(Editable paramEditable) {
        String text = paramEditable.toString();
        // Drop the last character when the text holds any multi-byte character
        if (paramEditable.toString().getBytes().length != paramEditable.length()) {
            // Editing inside afterTextChanged calls this watcher again, so trimming repeats one
            // character at a time until byte and character counts match; with UTF-8 bytes, "é12"
            // loses "2", then "1", then "é".
            paramEditable.delete(-1 + text.length(), text.length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence paramCharSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence paramCharSequence, int start, int before, int count) {
        // TextUtils.isEmpty is true for null or zero length, so clearing the field disables the
        // button and any character, even a space, enables it.
        if (TextUtils.isEmpty(paramCharSequence)) {
            this.button.setEnabled(false);
            return;
        }
        this.button.setEnabled(true);
    }
}
