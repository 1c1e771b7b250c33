/*
 * Keeps the login form of QDLoginByQQActivity in step with the watched field's text, and only
 * onTextChanged does any work. Non-empty text shows the view found by id and clearUsername, picks
 * the password toggle image from passwordVisible, and enables login only when usernameInput's
 * trimmed text is non-blank. Empty text hides those views and disables login.
 */
package com.jaltelio.QDReader;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Shows the password controls while the watched text is non-empty. Login is enabled only if
 * usernameInput also has non-blank text.
 */
class AccountTextWatcher
    implements TextWatcher
{
    final QDLoginByQQActivity activity;

    AccountTextWatcher(QDLoginByQQActivity paramQDLoginByQQActivity)
    {
        activity = paramQDLoginByQQActivity;
        // Dalvik verification hack
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public void afterTextChanged(Editable s)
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
            activity.findViewById(2131362790).setVisibility(View.VISIBLE);
            activity.clearUsername.setVisibility(View.VISIBLE);
            // The toggle image follows activity.passwordVisible, so that flag must already match
            // the current password mode when the text changes.
            if (activity.passwordVisible)
                activity.pwdHideImage.setImageResource(2130837892);
            else
                activity.pwdHideImage.setImageResource(2130837887);
            // This check reads usernameInput rather than s, and trims it. Username text such as "
            // " trims to length 0 and keeps login disabled even though s is non-empty.
            if (activity.usernameInput.getText().toString().trim().length() > 0)
                activity.login.setEnabled(true);
            else
                activity.login.setEnabled(false);
        }
        else
        {
            // INVISIBLE, not GONE, keeps these views' layout space while hidden.
            activity.findViewById(2131362790).setVisibility(View.INVISIBLE);
            activity.clearUsername.setVisibility(View.INVISIBLE);
            activity.login.setEnabled(false);
        }
    }
}
