/*
 * Dialog button handler that passes the key given at construction to the fragment's showError and
 * then dismisses the dialog.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final WxRechargeFragment fragment;
    final String key;

    ConfirmClickListener(WxRechargeFragment fragment, String k) {
        this.fragment = fragment;
        key = k;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so every button of the dialog takes this same path: show
        // the error for the key, then dismiss.
        fragment.showError(key);
        dialog.dismiss();
    }
}
