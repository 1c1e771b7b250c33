/*
 * Handles taps in the QQ wallet amount grid. The last cell only highlights itself and opens the
 * promotion popup. Any other cell clears the typed amount, records the grid choice and pushes that
 * product's amount into the fragment's charge data and pay button.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.view.View;
import android.widget.AdapterView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.entity.entity.ChargeAmount;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ProductItemClickListener implements AdapterView.OnItemClickListener {
    final QQWalletRechargeFragment owner;

    ProductItemClickListener(QQWalletRechargeFragment fragment) {
        owner = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position >= count-1 matches the last cell: in a 6-cell grid, position 5 opens the popup
        // and positions 0 to 4 pick an amount.
        if (position >= parent.getCount() - 1) {
            owner.amountAdapter.setSelectedPosition(position);
            owner.showPromotionPopup();
            return;
        }
        // Clearing the text and restoring the hint drops any typed amount, so the grid selection
        // is the only amount in play.
        owner.amountInput.setText("");
        owner.amountInput.setHint(owner.getString(R.string.chongzhishurujine));
        owner.amountGrid.requestFocus();
        owner.selectedGridPosition = position;
        owner.inputTouched = false;
        view.setEnabled(false);
        owner.amountAdapter.setSelectedPosition(owner.selectedGridPosition);
        // moneyInfo is created on the first selection if it is still null, before any amount is
        // bound.
        if (owner.moneyInfo == null) {
            owner.moneyInfo = new ChargeAmount();
        }
        // amountList is indexed by the same grid position, so it needs an entry for every cell
        // except the last.
        double amount = owner.amountList.get(position).amount;
        owner.bindMoneyAmount(amount);
        owner.updatePayButton(amount);
    }
}
