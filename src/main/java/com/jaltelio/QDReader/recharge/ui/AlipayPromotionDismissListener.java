package com.jaltelio.QDReader.recharge.ui;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Set after show(). It runs on every dismissal, including after a pay button, so the pay button
 * never stays loading once the dialog closes.
 */
class AlipayPromotionDismissListener implements DialogInterface.OnDismissListener {
    final AlipayChargeFragment fragment;

    AlipayPromotionDismissListener(AlipayChargeFragment fragment) {
        this.fragment = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.fragment.payButton.stopLoading();
    }
}
