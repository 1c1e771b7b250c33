/*
 * Reacts to the end of a TTS download by closing every popup the controller tracks, and then the
 * controller's download popup itself.
 */
package com.jaltelio.QDReader.readerengine.view.menu;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class DownloadMenuCallback implements TTSDownloadListener {
    final MenuPopupController controller;

    DownloadMenuCallback(MenuPopupController paramMenuPopupController) {
        this.controller = paramMenuPopupController;
        // Dalvik hack: keeps the class from being pre-verified
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public void onFinished() {
        this.controller.dismissAll();
        // The null check covers a controller after release(), which clears this field.
        if (this.controller.ttsDownloadPopup != null)
            this.controller.ttsDownloadPopup.dismiss();
    }
}
