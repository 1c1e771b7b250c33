/*
 * Dialog button handler for WxRechargeFragment that keeps a pay result string from construction
 * and, on click, passes it to the fragment's showError before closing the dialog.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ConfirmListClickListener implements DialogInterface.OnClickListener {
    final WxRechargeFragment fragment;
    final String payResult;

    ConfirmListClickListener(WxRechargeFragment fragment, String payResult) {
        this.fragment = fragment;
        this.payResult = payResult;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The stored string is shown first and the dialog is dismissed after, and which button was
        // pressed is not checked.
        this.fragment.showError(this.payResult);
        dialog.dismiss();
    }
}
