/*
 * Handles taps on the amount list: the tapped position is recorded on the fragment, and the
 * payment fields are filled from the list that belongs to currentTab. Tab 0 reads coinItems, tab 1
 * monthItems and tab 2 ticketItems; each sets amount from the item price, then hands amountAdapter
 * the new selection and list so it can redraw.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.view.View;
import android.widget.AdapterView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ChargeItemClickListener implements AdapterView.OnItemClickListener {
    final TabbedRechargeFragment fragment;

    ChargeItemClickListener(TabbedRechargeFragment fragment) {
        this.fragment = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int position, long id) {
        // selectedPosition is stored before the tab check, so a tab other than 0, 1 or 2 still
        // changes it while amount and the ids stay as they were.
        this.fragment.selectedPosition = position;
        if (this.fragment.currentTab == 0) {
            // position indexes the current tab's list directly, so the adapter must be showing
            // that same list, or get picks another item or throws IndexOutOfBoundsException.
            this.fragment.selectedItemId = this.fragment.coinItems.get(position).id;
            // Prices are divided by 100.0, so a price of 1500 gives an amount of 15.0, kept as an
            // unrounded double.
            this.fragment.amount = this.fragment.coinItems.get(position).price / 100.0D;
            this.fragment.amountAdapter.setSelectedPosition(this.fragment.selectedPosition);
            this.fragment.amountAdapter.updateItems(this.fragment.coinItems, this.fragment.currentTab, this.fragment.selectedPosition);
            return;
        }
        if (this.fragment.currentTab == 2) {
            // Tab 2 uses ticketCode and ticketPrice in place of the item id and price.
            this.fragment.ticketCode = this.fragment.ticketItems.get(position).ticketCode;
            this.fragment.amount = this.fragment.ticketItems.get(position).ticketPrice / 100.0D;
            this.fragment.amountAdapter.setSelectedPosition(this.fragment.selectedPosition);
            this.fragment.amountAdapter.updateItems(this.fragment.ticketItems, this.fragment.currentTab, this.fragment.selectedPosition);
            return;
        }
        if (this.fragment.currentTab == 1) {
            this.fragment.amount = this.fragment.monthItems.get(position).price / 100.0D;
            this.fragment.selectedItemId = this.fragment.monthItems.get(position).id;
            this.fragment.amountAdapter.setSelectedPosition(this.fragment.selectedPosition);
            this.fragment.amountAdapter.updateItems(this.fragment.monthItems, this.fragment.currentTab, this.fragment.selectedPosition);
        }
    }
}
