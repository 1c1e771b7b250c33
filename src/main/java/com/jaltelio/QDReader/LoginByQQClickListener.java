/*
 * Dispatches clicks on the QQ account login screen by view id. Login hides the keyboard, sets the
 * loading dialog's message and calls attemptLogin. The two clear buttons empty their fields, close
 * returns RESULT_CANCELED and finishes, and the hide button toggles password visibility. Other ids
 * are ignored.
 */
package com.jaltelio.QDReader;

import android.app.Activity;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.util.KeyboardUtil;

class LoginByQQClickListener implements View.OnClickListener
{
    final QDLoginByQQActivity activity;

    LoginByQQClickListener(QDLoginByQQActivity paramQDLoginByQQActivity)
    {
        activity = paramQDLoginByQQActivity;
        // Dalvik verification hack
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public void onClick(View paramView)
    {
        if (paramView.getId() == R.id.login)
        {
            KeyboardUtil.hideKeyboardFrom(activity, paramView);
            // loadingDialog must be non-null here, because setMessage is called on it without a
            // check.
            activity.loadingDialog.setMessage(activity.getString(2131165912));
            activity.attemptLogin();
        }
        else if (paramView.getId() == R.id.editText_clear_username)
        {
            activity.usernameInput.setText("");
        }
        else if (paramView.getId() == R.id.editText_clear_password)
        {
            activity.passwordInput.setText("");
        }
        else if (paramView.getId() == R.id.close)
        {
            // The caller receives RESULT_CANCELED, with no login recorded on this path.
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }
        else if (paramView.getId() == R.id.btnPwdHide)
        {
            activity.togglePasswordVisibility();
        }
    }
}
