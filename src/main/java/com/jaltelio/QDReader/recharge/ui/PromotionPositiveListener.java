/*
 * Dialog button handler that goes ahead with payment. It passes the JSON promotion object captured
 * at construction to QQWalletRechargeFragment.payWithOrder and then dismisses the dialog.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

class PromotionPositiveListener implements DialogInterface.OnClickListener {
    final QQWalletRechargeFragment fragment;
    final JSONObject promotion;

    PromotionPositiveListener(QQWalletRechargeFragment fragment, JSONObject paramJSONObject) {
        this.fragment = fragment;
        this.promotion = paramJSONObject;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int which) {
        // payWithOrder is called before dismiss, so any dismiss listener attached to the dialog
        // runs only after the payment call has returned.
        this.fragment.payWithOrder(this.promotion);
        paramDialogInterface.dismiss();
    }
}
