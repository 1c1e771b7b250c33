package com.jaltelio.QDReader.recharge.ui;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Negative button for selectedIndex 1. Besides ending the loading, it reapplies the preset at
 * selectedGridPosition, which must be a valid index.
 */
class RemainderCancelListener implements DialogInterface.OnClickListener {
    final AlipayChargeFragment fragment;

    RemainderCancelListener(AlipayChargeFragment fragment) {
        this.fragment = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.payButton.stopLoading();
        this.fragment.refreshAmountState();
        dialog.dismiss();
    }
}
