/*
 * Dialog button handler that only stops the recharge fragment's pay button from loading.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final TabbedRechargeFragment fragment;

    DialogCancelListener(TabbedRechargeFragment fragment) {
        this.fragment = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int which) {
        this.fragment.payButton.stopLoading();
    }
}
