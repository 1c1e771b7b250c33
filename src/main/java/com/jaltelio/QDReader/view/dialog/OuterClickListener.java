/*
 * Click listener that asks the owning ChapterBuyDialog to refresh, whatever view was clicked.
 */
package com.jaltelio.QDReader.view.dialog;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class OuterClickListener implements View.OnClickListener {
    final ChapterBuyDialog owner;

    OuterClickListener(ChapterBuyDialog dialog) {
        owner = dialog;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View view) {
        // The view argument is not checked, so every view this listener is attached to triggers
        // the same refresh.
        owner.refresh();
    }
}
