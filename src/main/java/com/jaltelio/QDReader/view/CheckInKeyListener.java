/*
 * Lets the Back key close the check-in popup.
 */
package com.jaltelio.QDReader.view;

import android.view.KeyEvent;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class CheckInKeyListener
    implements View.OnKeyListener
{
    final CheckInSuccessView view;

    CheckInKeyListener(CheckInSuccessView view)
    {
        this.view = view;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        boolean handled;
        // Only a key-down of Back while the popup is showing is consumed. Key-up, other keys and
        // Back with no popup return false and pass on to other handlers.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (KeyEvent.KEYCODE_BACK == keyCode) && (this.view.isPopupShowing()))
        {
            this.view.dismissPopup();
            handled = true;
        }
        else
            handled = false;
        return handled;
    }
}
