package com.jaltelio.QDReader;

import android.view.KeyEvent;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class DiscussAreaEditorActionListener
    implements TextView.OnEditorActionListener
{
    final DiscussAreaActivity activity;

    DiscussAreaEditorActionListener(DiscussAreaActivity discussareaactivity)
    {
        activity = discussareaactivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
        // keyevent is null when the action comes from an IME action button
        if (keyevent != null && keyevent.getKeyCode() == 66)
        {
            if (keyevent.getAction() == 1 && activity.sendButton.isEnabled())
                activity.sendText();
            return true;
        } else
        {
            return false;
        }
    }
}
