/*
 * Dialog button handler that asks ChargeDetailFragment to open the URL captured at construction.
 * Unlike CancelDialogClickListener and DismissDialogClickListener, it does not reset the pay
 * button or dismiss the dialog itself.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ReloadDialogClickListener implements DialogInterface.OnClickListener {
    final ChargeDetailFragment fragment;
    final String url;

    ReloadDialogClickListener(ChargeDetailFragment paramChargeDetailFragment, String url) {
        this.fragment = paramChargeDetailFragment;
        this.url = url;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int which) {
        this.fragment.openUrl(this.url);
    }
}
