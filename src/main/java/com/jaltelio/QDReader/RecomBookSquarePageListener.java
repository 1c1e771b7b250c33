package com.jaltelio.QDReader;

import android.support.v4.view.ViewPager;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Keeps the tab strip and the page contents in step with the pager.
 */
class RecomBookSquarePageListener implements ViewPager.OnPageChangeListener {
    final QDRecomBookSquareActivity activity;

    RecomBookSquarePageListener(QDRecomBookSquareActivity paramQDRecomBookSquareActivity) {
        this.activity = paramQDRecomBookSquareActivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onPageScrollStateChanged(int paramInt) {
    }

    @Override
    public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
    }

    /**
     * Updates the tab first, then the pager and the selected tab, and finally refreshes the page
     * with the flag set to true.
     */
    @Override
    public void onPageSelected(int paramInt) {
        this.activity.setMaskVisible(paramInt);
        this.activity.viewPager.setCurrentItem(paramInt);
        this.activity.tabView.setSelectedTab(paramInt);
        this.activity.refreshPage(paramInt, true);
    }
}
