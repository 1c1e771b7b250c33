/*
 * Positive-button handler for the confirm dialog shown by BuyView.confirmPurchase. It holds the
 * comma-separated unit ids built there and passes them unchanged to submitBuy when the user
 * confirms.
 */
package com.jaltelio.QDReader.view.buy;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ConfirmBuyListener implements DialogInterface.OnClickListener {
    ConfirmBuyListener(BuyView owner, String unitIds) {
        this.owner = owner;
        this.unitIds = unitIds;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.submitBuy(unitIds);
    }

    final BuyView owner;
    final String unitIds;
}
