/*
 * Clears a login input's hint as soon as the field gains focus. Only the focused case is handled,
 * so losing focus never brings the hint back.
 */
package com.jaltelio.QDReader.util;

import android.view.View;
import android.widget.EditText;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

 class FocusHintClearListener implements View.OnFocusChangeListener {
    final LoginDialogHelper owner;
    final EditText input;

    FocusHintClearListener(LoginDialogHelper owner, EditText input) {
        this.owner = owner;
        this.input = input;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            input.setHint("");
        }
    }
}
