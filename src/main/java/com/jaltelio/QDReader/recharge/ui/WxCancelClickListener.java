package com.jaltelio.QDReader.recharge.ui;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class WxCancelClickListener implements DialogInterface.OnClickListener {
    final WxRechargeFragment owner;

    WxCancelClickListener(WxRechargeFragment fragment) {
        owner = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancelling ends the loading state before the dialog closes. No payment is started.
        owner.payButton.stopLoading();
        dialog.dismiss();
    }
}
