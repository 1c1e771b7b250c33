/*
 * Click handler that switches the recharge fragment to tab 1 and records it as currentTab, which
 * ChargeItemClickListener reads to pick the month item list.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class SelectTab1Listener implements View.OnClickListener {
    final TabbedRechargeFragment fragment;

    SelectTab1Listener(TabbedRechargeFragment fragment) {
        this.fragment = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View paramView) {
        this.fragment.selectTab(1);
        // currentTab is set after selectTab, so selectTab still sees the previous tab.
        this.fragment.currentTab = 1;
    }
}
