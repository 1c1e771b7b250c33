/*
 * Click handler that lets a BuyPagerLayout load again: every click calls the panel's loadData, and
 * the clicked view is ignored.
 */
package com.jaltelio.QDReader.view.buy;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class BuyPanelClickListener implements View.OnClickListener {
    final BuyPagerLayout panel;

    BuyPanelClickListener(BuyPagerLayout pagerLayout) {
        this.panel = pagerLayout;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View view) {
        this.panel.loadData();
    }
}
