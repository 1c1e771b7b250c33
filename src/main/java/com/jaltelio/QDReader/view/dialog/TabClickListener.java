/*
 * Switches the dialog between its all, 20 and 100 chapter tabs. A click copies the matching
 * summary's description into totalPrice, records the mode (-1, 20 or 100), then marks that mode
 * and redraws the dialog.
 */
package com.jaltelio.QDReader.view.dialog;

import android.view.View;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class TabClickListener implements View.OnClickListener {
    final ChapterBuyDialog owner;
    TabClickListener(ChapterBuyDialog dialog) {
        owner = dialog;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View view) {
        // Set for every click, even for a view id matching no tab.
        owner.hasSelection = true;
        switch (view.getId()) {
            case R.id.tab_hundred:
                // Requires the summaries built by BuyInfoCallback; a null summary here throws
                // NullPointerException.
                owner.totalPrice = owner.buySummary.description;
                owner.selectedMode = 100;
                break;
            case R.id.tab_all:
                owner.totalPrice = owner.fullSummary.description;
                owner.selectedMode = -1;
                break;
            case R.id.tab_twenty:
                owner.totalPrice = owner.selectedSummary.description;
                owner.selectedMode = 20;
                break;
        }
        // An unmatched id leaves totalPrice and selectedMode as they were, and the previous mode
        // is marked again.
        owner.markSelected(owner.selectedMode);
        owner.refreshViews();
    }
}
