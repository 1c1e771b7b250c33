/*
 * Dialog button handler that acts on the promotion item's negativeText: when it matches one string
 * resource, ignoring case, the dialog is cancelled; when it matches another, the hosting activity
 * is finished.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class PayOptionDialogListener implements DialogInterface.OnClickListener {
    final TabbedRechargeFragment fragment;
    final PromotionItem payOption;

    PayOptionDialogListener(TabbedRechargeFragment fragment, PromotionItem paramPromotionItem) {
        this.fragment = fragment;
        this.payOption = paramPromotionItem;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int which) {
        if (this.payOption.negativeText.equalsIgnoreCase(this.fragment.getString(2131166123))) {
            paramDialogInterface.cancel();
            return;
        }
        // The matches are tried in order, and text that matches neither leaves the dialog and the
        // activity as they are.
        if (this.payOption.negativeText.equalsIgnoreCase(this.fragment.getString(2131165693))) {
            this.fragment.getActivity().finish();
        }
    }
}
