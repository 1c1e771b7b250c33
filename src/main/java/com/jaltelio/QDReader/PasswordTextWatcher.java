/*
 * Keeps the login button and the password clear button in step with the password text of
 * QDLoginByQQActivity, and only onTextChanged acts. Non-empty text shows clearPassword and enables
 * login only when the trimmed password is non-blank.
 */
package com.jaltelio.QDReader;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class PasswordTextWatcher
    implements TextWatcher
{
    final QDLoginByQQActivity activity;

    PasswordTextWatcher(QDLoginByQQActivity paramQDLoginByQQActivity)
    {
        activity = paramQDLoginByQQActivity;
        // Dalvik verification hack
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public void afterTextChanged(Editable paramEditable)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        if ((s != null) && (s.length() > 0))
        {
            // The blank check reads passwordInput rather than s, and trims it. A password of "   "
            // shows the clear button yet leaves login disabled. The username is not checked here.
            String password = activity.passwordInput.getText().toString().trim();
            activity.clearPassword.setVisibility(View.VISIBLE);
            if (password.length() > 0)
            {
                activity.login.setEnabled(true);
                return;
            }
            activity.login.setEnabled(false);
            return;
        }
        // With empty or null text, login is disabled and the password clear button is GONE.
        activity.login.setEnabled(false);
        activity.clearPassword.setVisibility(View.GONE);
    }
}
