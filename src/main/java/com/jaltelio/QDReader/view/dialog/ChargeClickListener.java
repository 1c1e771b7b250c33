/*
 * Click handler for a confirm dialog button that opens either the charge screen or the login
 * screen of the owning dialog's activity, chosen by two flags fixed at construction.
 */
package com.jaltelio.QDReader.view.dialog;

import android.content.DialogInterface;
import android.content.Intent;

import com.jaltelio.QDReader.ChargeActivity;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ChargeClickListener implements
        DialogInterface.OnClickListener {
    final boolean openCharge;
    final boolean refreshOnClose;
    final ChapterBuyDialog owner;
    ChargeClickListener(ChapterBuyDialog dialog, boolean charge, boolean login) {
        owner = dialog;
        openCharge = charge;
        refreshOnClose = login;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // openCharge takes priority, so with both flags true only the charge screen opens; with
        // both false the click does nothing.
        if (openCharge) {
            Intent intent = new Intent(
                    owner.activity,
                    ChargeActivity.class);
            // Tags the charge screen with the source "BuyActivity".
            intent.putExtra("Source",
                    "BuyActivity");
            owner.activity
                    .startActivity(intent);
        } else if (refreshOnClose) {
            owner.activity
                    .openLoginActivity();
        }
    }
}
