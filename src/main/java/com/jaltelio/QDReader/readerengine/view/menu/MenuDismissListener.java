/*
 * When the menu popup is dismissed, hides the menu's tip through QDReaderMenu.hideTip.
 */
package com.jaltelio.QDReader.readerengine.view.menu;

import android.widget.PopupWindow;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class MenuDismissListener implements PopupWindow.OnDismissListener {
    final QDReaderMenu menu;

    MenuDismissListener(QDReaderMenu paramQDReaderMenu) {
        this.menu = paramQDReaderMenu;
        // Dalvik hack: keeps the class from being pre-verified
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * This runs on every dismissal, whatever closed the popup.
     */
    public void onDismiss() {
        this.menu.hideTip();
    }
}
