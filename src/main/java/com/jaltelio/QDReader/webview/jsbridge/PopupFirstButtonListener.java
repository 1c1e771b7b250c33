package com.jaltelio.QDReader.webview.jsbridge;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * The popup's first button: its index 0 goes back to the page.
 */
class PopupFirstButtonListener implements DialogInterface.OnClickListener {
    final JsDialogPlugin owner;
    final int callbackId;

    PopupFirstButtonListener(JsDialogPlugin owner, int callbackId) {
        this.owner = owner;
        this.callbackId = callbackId;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.sendCallback(0, callbackId);
        dialog.dismiss();
    }
}
