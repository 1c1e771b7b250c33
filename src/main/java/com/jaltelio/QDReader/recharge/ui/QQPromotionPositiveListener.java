package com.jaltelio.QDReader.recharge.ui;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

/**
 * Positive button when IsRemainder is 1. It behaves like PromotionPositiveListener, paying with
 * the order JSON that produced the dialog.
 */
class QQPromotionPositiveListener implements DialogInterface.OnClickListener {
    final QQWalletRechargeFragment fragment;
    final JSONObject promotion;

    QQPromotionPositiveListener(QQWalletRechargeFragment fragment, JSONObject paramJSONObject) {
        this.fragment = fragment;
        this.promotion = paramJSONObject;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int which) {
        this.fragment.payWithOrder(this.promotion);
        paramDialogInterface.dismiss();
    }
}
