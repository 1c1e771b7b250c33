/*
 * Dialog button handler for QQWalletRechargeFragment that backs out of paying. It resets the pay
 * button and dismisses the dialog without calling payWithOrder, unlike PromotionPositiveListener.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class PromotionNegativeListener implements DialogInterface.OnClickListener {
    final QQWalletRechargeFragment fragment;

    PromotionNegativeListener(QQWalletRechargeFragment fragment) {
        this.fragment = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int which) {
        this.fragment.payButton.reset();
        paramDialogInterface.dismiss();
    }
}
