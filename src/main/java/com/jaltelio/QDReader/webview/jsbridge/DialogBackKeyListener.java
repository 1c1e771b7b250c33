/*
 * Handles the back key for alert and confirm dialogs from JsDialogPlugin. While the dialog is
 * showing, a back press with a positive callbackId shows a short "key back" toast and reports
 * action -1 to the page; the dialog is then dismissed and the event consumed.
 */
package com.jaltelio.QDReader.webview.jsbridge;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Toast;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.dialog.DialogBuilder;

class DialogBackKeyListener implements DialogInterface.OnKeyListener {
    final JsDialogPlugin owner;
    final DialogBuilder dialog;
    final int callbackId;
    final Context context;

    DialogBackKeyListener(final JsDialogPlugin owner, final DialogBuilder d, final int callbackId, final Context context) {
        this.owner = owner;
        this.dialog = d;
        this.callbackId = callbackId;
        this.context = context;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        boolean handledBackKey = false;
        // Other keys, or a dialog that no longer reports showing, return false so normal handling
        // continues; for example, back with callbackId 0 just dismisses without any callback.
        if (keyCode == KeyEvent.KEYCODE_BACK && dialog != null && dialog.isShowing()) {
            //点后退按钮关闭Alert
            if (callbackId > 0) {
                Toast.makeText(context, "key back", Toast.LENGTH_SHORT).show();
                owner.sendCallback(-1, callbackId);
            }
            dialog.dismiss();
            handledBackKey = true;
        }
        return handledBackKey;
    }
}
