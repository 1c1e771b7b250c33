package com.jaltelio.QDReader.test;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.view.TabViewClickListener;

/**
 * Moves the tapped tab view's selection to the tapped tab and logs it.
 */
class TabClickListener implements TabViewClickListener {
    final TabViewTest activity;

    TabClickListener(TabViewTest activity) {
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onTabClick(View view, int index) {
        QDLog.d("TabViewTest: tab " + index);
        if (view == activity.leftTabView || view == activity.pageTabView) {
            ((com.jaltelio.QDReader.view.QDTabView) view).setSelectedTab(index);
        }
    }
}
