/*
 * Handles keyboard editor actions for a field. Next clears focus from the stored input, Done hides
 * the soft keyboard through the host's input method manager, and any other action is reported as
 * not handled.
 */
package com.jaltelio.QDReader.util;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class EditorDoneActionListener implements TextView.OnEditorActionListener {
    final LoginDialogHelper owner;
    final EditText input;

    EditorDoneActionListener(LoginDialogHelper owner, EditText input) {
        this.owner = owner;
        this.input = input;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes the action; returning false for other action ids leaves the
        // framework's default handling in place.
        boolean handled = true;
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            // The focus is cleared from the stored input, which need not be the view v that raised
            // the action.
            input.clearFocus();
        } else if (actionId == EditorInfo.IME_ACTION_DONE) {
            owner.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } else {
            handled = false;
        }
        return handled;
    }
}
