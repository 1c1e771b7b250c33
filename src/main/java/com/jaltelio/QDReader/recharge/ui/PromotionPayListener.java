/*
 * Dialog handler that starts a payment through the fragment's doPay with the JSONObject captured
 * at construction, then closes the dialog.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

class PromotionPayListener implements DialogInterface.OnClickListener {
    final AlipayChargeFragment fragment;
    final JSONObject promotion;

    PromotionPayListener(AlipayChargeFragment fragment, JSONObject promotion) {
        this.fragment = fragment;
        this.promotion = promotion;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // doPay runs before dismiss and receives the object stored when the listener was built,
        // and the which argument is not checked.
        this.fragment.doPay(this.promotion);
        dialog.dismiss();
    }
}
