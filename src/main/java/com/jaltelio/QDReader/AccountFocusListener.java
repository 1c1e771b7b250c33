/*
 * Styles the username field of QDLoginByQQActivity as it gains or loses focus. It swaps the
 * background of usernameLayout and shows clearUsername only while the field has focus and already
 * holds text. It reads and writes the activity's package-visible fields directly, so those views
 * must exist before focus can change.
 */
package com.jaltelio.QDReader;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class AccountFocusListener
    implements View.OnFocusChangeListener
{
    final QDLoginByQQActivity activity;

    AccountFocusListener(QDLoginByQQActivity paramQDLoginByQQActivity)
    {
        activity = paramQDLoginByQQActivity;
        // Dalvik verification hack
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public void onFocusChange(View paramView, boolean hasFocus)
    {
        String userName = activity.usernameInput.getText().toString();
        // usernameInput must have a hint, or getHint returns null and toString throws.
        String hint = activity.usernameInput.getHint().toString();
        if (hasFocus)
        {
            activity.usernameLayout.setBackgroundResource(2130837760);
            if (hint.length() > 0)
                activity.usernameInput.setHintTextColor(activity.getResources().getColor(2131296490));
            if (userName.length() > 0)
                activity.clearUsername.setVisibility(View.VISIBLE);
        }
        else
        {
            // On focus loss the clear button becomes GONE even if text remains, and only a later
            // focus gain with non-empty text shows it again.
            activity.usernameLayout.setBackgroundResource(2130837762);
            activity.clearUsername.setVisibility(View.GONE);
        }
    }
}
