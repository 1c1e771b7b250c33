/*
 * Dialog handler that ends the pay button's loading state and closes the dialog without starting a
 * payment.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class PromotionCancelListener implements DialogInterface.OnClickListener {
    final AlipayChargeFragment fragment;

    PromotionCancelListener(AlipayChargeFragment fragment) {
        this.fragment = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No payment follows this button, so this call is what takes the pay button out of its
        // loading state.
        this.fragment.payButton.stopLoading();
        dialog.dismiss();
    }
}
