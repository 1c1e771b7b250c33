/*
 * Dialog button handler for ChargeDetailFragment that only takes the pay button out of its loading
 * state. Unlike DismissDialogClickListener, it does not call dismiss on the dialog itself.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final ChargeDetailFragment fragment;

    CancelDialogClickListener(ChargeDetailFragment paramChargeDetailFragment) {
        this.fragment = paramChargeDetailFragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int which) {
        this.fragment.payButton.reset();
    }
}
