/*
 * When the TTS play popup closes, stops the play menu's close timer and dismisses the controller's
 * current play popup through DialogUtil.safeDismiss.
 */
package com.jaltelio.QDReader.readerengine.view.menu;

import android.widget.PopupWindow;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DialogUtil;

class PlayMenuDismissListener implements PopupWindow.OnDismissListener {
    final MenuPopupController controller;

    PlayMenuDismissListener(MenuPopupController paramMenuPopupController) {
        this.controller = paramMenuPopupController;
        // Dalvik hack: keeps the class from being pre-verified
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public void onDismiss() {
        // The null check covers a controller after release(), which clears ttsPlayMenu. The popup
        // field is read at dismiss time, not when the listener was built.
        if (controller.ttsPlayMenu != null) {
            controller.ttsPlayMenu.cancelCloseTimer();
        }
        DialogUtil.safeDismiss(controller.ttsPlayPopup);
    }
}
