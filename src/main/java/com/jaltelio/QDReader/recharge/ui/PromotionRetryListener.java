/*
 * Dialog button handler that retries. It resets QQWalletRechargeFragment's pay button, asks the
 * fragment to reload its amounts through refreshAmount, and dismisses the dialog.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class PromotionRetryListener implements DialogInterface.OnClickListener {
    final QQWalletRechargeFragment fragment;

    PromotionRetryListener(QQWalletRechargeFragment fragment) {
        this.fragment = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int which) {
        this.fragment.payButton.reset();
        // The reload starts before dismiss, so it is already under way when the dialog closes.
        this.fragment.refreshAmount();
        paramDialogInterface.dismiss();
    }
}
