package com.jaltelio.QDReader;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Enables login only when the watched text is non-empty and passwordInput, after trimming, is
 * non-empty as well.
 */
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
    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
    {
    }

    @Override
    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
    {
        if ((paramCharSequence != null) && (paramCharSequence.length() > 0))
        {
            String str = activity.passwordInput.getText().toString().trim();
            activity.clearUsername.setVisibility(View.VISIBLE);
            // Example: watched text "abc" with password "  " trims to "", so login stays disabled.
            if (str.length() > 0)
            {
                activity.login.setEnabled(true);
                return;
            }
            activity.login.setEnabled(false);
            return;
        }
        // With empty or null text, login is disabled and the account clear button is GONE.
        activity.login.setEnabled(false);
        activity.clearUsername.setVisibility(View.GONE);
    }
}
