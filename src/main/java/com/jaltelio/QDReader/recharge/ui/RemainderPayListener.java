/*
 * Dialog handler that pays through AlipayChargeFragment.doPay with the JSONObject captured when it
 * was built, then dismisses the dialog.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

class RemainderPayListener implements DialogInterface.OnClickListener {
    final AlipayChargeFragment fragment;
    final JSONObject promotion;

    RemainderPayListener(AlipayChargeFragment fragment, JSONObject promotion) {
        this.fragment = fragment;
        this.promotion = promotion;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The payment starts before the dialog closes, and since which is not checked, any button
        // wired to this listener pays.
        this.fragment.doPay(this.promotion);
        dialog.dismiss();
    }
}
