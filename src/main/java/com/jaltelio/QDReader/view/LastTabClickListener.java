package com.jaltelio.QDReader.view;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class LastTabClickListener implements View.OnClickListener {
    final QDTabView tabView;

    LastTabClickListener(QDTabView tabView) {
        this.tabView = tabView;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View view) {
        // With two tabs the last tab is index 1.
        int index = this.tabView.tabTexts.length - 1;
        this.tabView.setSelectedTab(index);
        if (this.tabView.tabClickListener != null) {
            this.tabView.tabClickListener.onTabClick(view, index);
        }
    }
}
