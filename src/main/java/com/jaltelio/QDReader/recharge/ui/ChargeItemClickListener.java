package com.jaltelio.QDReader.recharge.ui;

import android.view.View;
import android.widget.AdapterView;

import com.jaltelio.QDReader.components.entity.charge.ChargeItem;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Records the tapped item of the current tab's list and refreshes the adapter with that list and
 * selection.
 */
class ChargeItemClickListener implements AdapterView.OnItemClickListener {
    final RechargeFragment2 fragment;

    ChargeItemClickListener(RechargeFragment2 paramRechargeFragment2) {
        this.fragment = paramRechargeFragment2;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // The position must index the current tab's list, or get throws IndexOutOfBoundsException.
        // A currentTab other than 0, 1 or 2 only records the position.
        this.fragment.selectedPosition = paramInt;
        if (this.fragment.currentTab == 0) {
            this.fragment.productCode = ((ChargeItem)this.fragment.tab0Items.get(paramInt)).productCode;
            // Prices are in hundredths: 600 gives 6.0, and dividing by 100.0 keeps fractions, so
            // 650 gives 6.5.
            this.fragment.chargeAmount = ((ChargeItem)this.fragment.tab0Items.get(paramInt)).price / 100.0D;
            this.fragment.chargeAdapter.setSelectedIndex(this.fragment.selectedPosition);
            this.fragment.chargeAdapter.setItems(this.fragment.tab0Items, this.fragment.currentTab, this.fragment.selectedPosition);
            return;
        }
        if (this.fragment.currentTab == 2) {
            // Tab 2 uses specialCode and specialPrice in place of productCode and price.
            this.fragment.specialCode = ((ChargeItem)this.fragment.tab2Items.get(paramInt)).specialCode;
            this.fragment.chargeAmount = ((ChargeItem)this.fragment.tab2Items.get(paramInt)).specialPrice / 100.0D;
            this.fragment.chargeAdapter.setSelectedIndex(this.fragment.selectedPosition);
            this.fragment.chargeAdapter.setItems(this.fragment.tab2Items, this.fragment.currentTab, this.fragment.selectedPosition);
            return;
        }
        if (this.fragment.currentTab == 1) {
            this.fragment.chargeAmount = ((ChargeItem)this.fragment.tab1Items.get(paramInt)).price / 100.0D;
            this.fragment.productCode = ((ChargeItem)this.fragment.tab1Items.get(paramInt)).productCode;
            this.fragment.chargeAdapter.setSelectedIndex(this.fragment.selectedPosition);
            this.fragment.chargeAdapter.setItems(this.fragment.tab1Items, this.fragment.currentTab, this.fragment.selectedPosition);
        }
    }
}
