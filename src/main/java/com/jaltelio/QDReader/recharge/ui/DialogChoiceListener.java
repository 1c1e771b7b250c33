/*
 * Dialog button handler that calls the fragment's checkPhoneState with the value fixed at
 * construction.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class DialogChoiceListener implements DialogInterface.OnClickListener {
    final TabbedRechargeFragment fragment;
    /**
     * Value passed to checkPhoneState; onClick ignores its button argument, so each choice needs
     * its own instance.
     */
    final int which;

    DialogChoiceListener(TabbedRechargeFragment fragment, int which) {
        this.fragment = fragment;
        this.which = which;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int button) {
        this.fragment.checkPhoneState(this.which);
    }
}
