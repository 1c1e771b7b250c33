/*
 * Handles keyboard actions on a login input field. Next drops focus from the field, and Done hides
 * the soft keyboard through the helper's InputMethodManager.
 */
package com.jaltelio.QDReader.util;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

 class EditorActionListener implements TextView.OnEditorActionListener {
    final LoginDialogHelper owner;
    final EditText input;

    EditorActionListener(LoginDialogHelper owner, EditText input) {
        this.owner = owner;
        this.input = input;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = true;
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            input.clearFocus();
        } else if (actionId == EditorInfo.IME_ACTION_DONE) {
            owner.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } else {
            // Returning false for any other action lets the system apply its default handling. The
            // two handled actions return true and consume the event.
            handled = false;
        }
        return handled;
    }
}
