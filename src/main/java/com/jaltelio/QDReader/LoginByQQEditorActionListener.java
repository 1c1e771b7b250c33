/*
 * Handles keyboard action keys in the QQ login fields. Action 5 moves focus from usernameInput to
 * passwordInput, and action 6 hides the soft keyboard; both report the event as consumed. Any
 * other action returns false, so default handling continues.
 */
package com.jaltelio.QDReader;

import android.view.KeyEvent;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.util.KeyboardUtil;

class LoginByQQEditorActionListener
    implements TextView.OnEditorActionListener
{
    final QDLoginByQQActivity activity;

    LoginByQQEditorActionListener(QDLoginByQQActivity paramQDLoginByQQActivity)
    {
        activity = paramQDLoginByQQActivity;
        // Dalvik verification hack
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent)
    {
        if (paramInt == 5)
        {
            activity.usernameInput.clearFocus();
            // passwordInput is made focusable, also in touch mode, before requestFocus, because
            // requestFocus has no effect on a view that cannot take focus.
            activity.passwordInput.setFocusable(true);
            activity.passwordInput.setFocusableInTouchMode(true);
            activity.passwordInput.requestFocus();
            return true;
        }
        if (paramInt == 6)
        {
            KeyboardUtil.hideKeyboardFrom(activity, paramTextView);
            return true;
        }
        return false;
    }
}
