/*
 * When an amount is picked, binds it to the WxRechargeFragment and at once calls validateAndPay,
 * with no separate confirm step.
 */
package com.jaltelio.QDReader.recharge.ui;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class AmountSelectedCallback implements AmountListener {
    final WxRechargeFragment owner;

    AmountSelectedCallback(WxRechargeFragment fragment) {
        owner = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onAmountSelected(double amount) {
        // Binding runs before validateAndPay, so the chosen amount is already stored when that
        // check runs.
        owner.bindMoneyAmount(amount);
        owner.validateAndPay();
    }
}
