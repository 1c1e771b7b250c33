package com.jaltelio.QDReader.webview.jsbridge;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * The popup's third button: its index 2 goes back to the page.
 */
class PopupThirdButtonListener implements DialogInterface.OnClickListener {
    final JsDialogPlugin owner;
    final int callbackId;

    PopupThirdButtonListener(JsDialogPlugin owner, int callbackId) {
        this.owner = owner;
        this.callbackId = callbackId;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.sendCallback(2, callbackId);
        dialog.dismiss();
    }
}
