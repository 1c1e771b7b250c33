/*
 * Turns the Enter key in the discussion input into a send action on DiscussAreaActivity.
 */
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
        if (keyevent != null && keyevent.getKeyCode() == KeyEvent.KEYCODE_ENTER)
        {
            // Sends only on key release and only while sendButton is enabled, so one press sends
            // once. Both the down and the up event are consumed, so Enter does not reach the
            // field.
            if (keyevent.getAction() == KeyEvent.ACTION_UP && activity.sendButton.isEnabled())
                activity.sendText();
            return true;
        } else
        {
            // Other keys and IME actions fall through to default handling.
            return false;
        }
    }
}
