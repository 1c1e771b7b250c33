package com.jaltelio.QDReader.recharge.ui;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Amount picked in PromotionDialogs. It is bound first because submitPay reads it from
 * moneyInfo.
 */
class AmountChangeListener implements AmountListener {
    final QQWalletRechargeFragment fragment;

    AmountChangeListener(QQWalletRechargeFragment fragment) {
        this.fragment = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onAmountSelected(double amount) {
        this.fragment.bindMoneyAmount(amount);
        this.fragment.submitPay();
    }
}
