/*
 * Dialog button handler for ChargeDetailFragment that resets the pay button and then dismisses the
 * dialog explicitly.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final ChargeDetailFragment fragment;

    DismissDialogClickListener(ChargeDetailFragment paramChargeDetailFragment) {
        this.fragment = paramChargeDetailFragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int which) {
        // Resetting first returns the pay button from its loading state, so the user can tap it
        // again once the dialog has closed.
        this.fragment.payButton.reset();
        paramDialogInterface.dismiss();
    }
}
