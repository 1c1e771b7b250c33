package com.jaltelio.QDReader.recharge.ui;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Called with the amount chosen in PromotionDialogs. It binds it and goes straight to
 * checkAndPay, skipping the pay button's network and zero checks.
 */
class AlipayAmountSelectedCallback implements AmountListener {
    final AlipayChargeFragment fragment;

    AlipayAmountSelectedCallback(AlipayChargeFragment fragment) {
        this.fragment = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onAmountSelected(double amount) {
        this.fragment.bindMoneyAmount(amount);
        this.fragment.checkAndPay();
    }
}
