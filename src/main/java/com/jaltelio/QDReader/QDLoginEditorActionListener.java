/*
 * Handles the keyboard action button on the login fields. NEXT moves focus from the username field
 * to the password field, and DONE hides the keyboard; both consume the event. Any other action
 * returns false, so the editor's default handling runs.
 */
package com.jaltelio.QDReader;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.util.KeyboardUtil;

class QDLoginEditorActionListener implements TextView.OnEditorActionListener {
    final QDLoginActivity activity;

    QDLoginEditorActionListener(QDLoginActivity a) {
        activity = a;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            activity.usernameInput.clearFocus();
            // Made focusable in both modes before requestFocus, because requestFocus does nothing
            // on a view that cannot take focus in the current mode.
            activity.passwordInput.setFocusable(true);
            activity.passwordInput.setFocusableInTouchMode(true);
            activity.passwordInput.requestFocus();
            return true;
        }
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            KeyboardUtil.hideKeyboardFrom(activity, v);
            return true;
        } else {
            return false;
        }
    }
}
