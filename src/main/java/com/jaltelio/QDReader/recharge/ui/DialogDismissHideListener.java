/*
 * When the dialog it is set on is dismissed, stops the pay button's loading animation on the
 * recharge fragment.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class DialogDismissHideListener implements DialogInterface.OnDismissListener {
    final TabbedRechargeFragment fragment;

    DialogDismissHideListener(TabbedRechargeFragment fragment) {
        this.fragment = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onDismiss(DialogInterface paramDialogInterface) {
        // A dismiss listener runs whether the dialog closes by a button, the back key or a call to
        // dismiss, so loading ends whichever way it closes.
        this.fragment.payButton.stopLoading();
    }
}
