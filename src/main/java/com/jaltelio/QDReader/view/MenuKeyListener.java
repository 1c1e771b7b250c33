/*
 * Closes a PopupListMenu when key code 82 reaches its list and consumes that key; other keys pass
 * through. Press and release each call dismissPopup, and its isShowing check makes the second call
 * do nothing.
 */
package com.jaltelio.QDReader.view;

import android.view.KeyEvent;
import android.view.View;

class MenuKeyListener implements View.OnKeyListener {
    final PopupListMenu menu;

    MenuKeyListener(PopupListMenu menu) {
        this.menu = menu;
    }

    @Override
    public boolean onKey(View view, int keycode, KeyEvent keyevent)
    {
        if(keycode == 82)
        {
            menu.dismissPopup();
            return true;
        } else
        {
            return false;
        }
    }

}
