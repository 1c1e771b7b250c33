/*
 * Closes the reader menu when the back or menu key is pressed on the view this listener is
 * attached to, and consumes that key. Any other key or action is passed on.
 */
package com.jaltelio.QDReader.readerengine.view.menu;

import android.view.KeyEvent;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class BackKeyListener implements View.OnKeyListener {
    final QDReaderMenu menu;

    BackKeyListener(QDReaderMenu menu) {
        this.menu = menu;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Up events return false, so hide() runs on the press and not again on release.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        // back or menu key hides the menu
        if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_MENU) {
            return false;
        }
        this.menu.hide();
        return true;
    }
}
