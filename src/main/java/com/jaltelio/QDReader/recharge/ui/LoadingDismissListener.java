/*
 * Dismiss listener for a dialog that ends the pay button's loading state on the recharge fragment
 * when the dialog goes away.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class LoadingDismissListener implements DialogInterface.OnDismissListener {
    final TabbedRechargeFragment fragment;

    LoadingDismissListener(TabbedRechargeFragment fragment) {
        this.fragment = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onDismiss(DialogInterface paramDialogInterface) {
        // Being tied to dismissal rather than to a button, it also runs when the dialog is closed
        // by the back key or cancelled.
        this.fragment.payButton.stopLoading();
    }
}
