/*
 * Styles the password field of QDLoginByQQActivity the same way AccountFocusListener styles the
 * username field. On focus gain it sets passwordLayout's focused background, recolours the hint
 * when one exists and shows clearPassword if there is text. On focus loss it restores the other
 * background and hides clearPassword.
 */
package com.jaltelio.QDReader;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class PasswordFocusListener
    implements View.OnFocusChangeListener
{
    final QDLoginByQQActivity activity;

    PasswordFocusListener(QDLoginByQQActivity paramQDLoginByQQActivity)
    {
        activity = paramQDLoginByQQActivity;
        // Dalvik verification hack
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public void onFocusChange(View paramView, boolean hasFocus)
    {
        String password = activity.passwordInput.getText().toString();
        if (hasFocus)
        {
            activity.passwordLayout.setBackgroundResource(2130837760);
            // getHint must return non-null here, because toString is called on it without a check.
            if (activity.passwordInput.getHint().toString().length() > 0)
                activity.passwordInput.setHintTextColor(activity.getResources().getColor(2131296490));
            if (password.length() > 0)
                activity.clearPassword.setVisibility(View.VISIBLE);
        }
        else
        {
            activity.passwordLayout.setBackgroundResource(2130837762);
            activity.clearPassword.setVisibility(View.GONE);
        }
    }
}
