/*
 * Dismiss listener for the TTS download popup. It passes the controller's current download popup
 * to DialogUtil.safeDismiss.
 */
package com.jaltelio.QDReader.readerengine.view.menu;

import android.widget.PopupWindow;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DialogUtil;

class DownloadPopupDismissListener implements PopupWindow.OnDismissListener {
    final MenuPopupController controller;

    DownloadPopupDismissListener(MenuPopupController paramMenuPopupController) {
        this.controller = paramMenuPopupController;
        // Dalvik hack: keeps the class from being pre-verified
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public void onDismiss() {
        // The popup is read from the controller when the dismiss fires, not captured when the
        // listener is built.
        DialogUtil.safeDismiss(this.controller.ttsDownloadPopup);
    }
}
