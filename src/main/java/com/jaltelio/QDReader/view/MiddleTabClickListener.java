package com.jaltelio.QDReader.view;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class MiddleTabClickListener implements View.OnClickListener {
    final QDTabView tabView;

    MiddleTabClickListener(QDTabView tabView) {
        this.tabView = tabView;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View view) {
        int index = 1;
        this.tabView.setSelectedTab(index);
        if (this.tabView.tabClickListener != null) {
            this.tabView.tabClickListener.onTabClick(view, index);
        }
    }
}
