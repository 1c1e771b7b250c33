/*
 * Dialog button handler that, when the promotion item's title equals a given string resource, adds
 * a new RechargeFragment to a fixed container id and shows it.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.content.DialogInterface;
import android.support.v4.app.FragmentTransaction;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class OpenFragmentOnClickListener implements DialogInterface.OnClickListener {
    final TabbedRechargeFragment fragment;
    final PromotionItem payOption;

    OpenFragmentOnClickListener(TabbedRechargeFragment fragment, PromotionItem paramPromotionItem) {
        this.fragment = fragment;
        this.payOption = paramPromotionItem;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int which) {
        // Any other title makes the click do nothing.
        if (this.payOption.title.equals(this.fragment.getString(2131165411))) {
            RechargeFragment localRechargeFragment = new RechargeFragment();
            FragmentTransaction transaction = this.fragment.getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(2131362240, localRechargeFragment);
            transaction.show(localRechargeFragment);
            // commitAllowingStateLoss lets the transaction run even after the activity has saved
            // its state, where commit would throw, at the cost that the change can be lost if the
            // activity is restored.
            transaction.commitAllowingStateLoss();
        }
    }
}
