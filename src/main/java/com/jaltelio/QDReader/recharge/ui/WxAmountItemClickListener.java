package com.jaltelio.QDReader.recharge.ui;

import android.view.View;
import android.widget.AdapterView;

import com.jaltelio.QDReader.components.entity.entity.ChargeAmount;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Handles taps on the amount grid of WxRechargeFragment. The last cell opens the payment summary;
 * any other cell picks a preset product amount.
 */
class WxAmountItemClickListener implements AdapterView.OnItemClickListener {
    final WxRechargeFragment fragment;

    WxAmountItemClickListener(WxRechargeFragment fragment) {
        this.fragment = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With getCount() 5, positions 4 and up end here, so products is only indexed for
        // positions below the last cell.
        if (position >= parent.getCount() - 1) {
            this.fragment.adapter.setSelectedPosition(position);
            this.fragment.showPaymentSummary();
            return;
        }
        this.fragment.amountInput.setText("");
        this.fragment.amountInput.setHint(this.fragment.getResString(2131166095));
        this.fragment.gridView.requestFocus();
        this.fragment.selectedGridPosition = position;
        this.fragment.amountCleared = false;
        view.setEnabled(false);
        this.fragment.adapter.setSelectedPosition(this.fragment.selectedGridPosition);
        // Ensures moneyInfo is non-null before the amount is bound to it.
        if (this.fragment.moneyInfo == null) {
            this.fragment.moneyInfo = new ChargeAmount();
        }
        double amount = this.fragment.products.get(position).amount;
        this.fragment.bindMoneyAmount(amount);
        this.fragment.updatePayButton(amount);
    }
}
