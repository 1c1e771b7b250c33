package com.jaltelio.QDReader.recharge.ui;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class WxRetryClickListener implements DialogInterface.OnClickListener {
    final WxRechargeFragment owner;

    WxRetryClickListener(WxRechargeFragment fragment) {
        owner = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Returns to the grid: stops loading and re-applies the current selection, which must
        // index products.
        owner.payButton.stopLoading();
        owner.refreshSelection();
        dialog.dismiss();
    }
}
