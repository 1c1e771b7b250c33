/*
 * When a page is selected in the recommendation square's ViewPager, brings the activity's mask,
 * pager, tab bar and page content in line with the new position. Scroll progress and scroll-state
 * changes are ignored.
 */
package com.jaltelio.QDReader;

import android.support.v4.view.ViewPager;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class RecomBookSquarePageListener implements ViewPager.OnPageChangeListener {
    final QDRecomBookSquareActivity activity;

    RecomBookSquarePageListener(QDRecomBookSquareActivity paramQDRecomBookSquareActivity) {
        this.activity = paramQDRecomBookSquareActivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // All four updates use the same zero-based position, so they all refer to one page;
        // selecting the second page passes 1 to each call.
        this.activity.setMaskVisible(position);
        this.activity.viewPager.setCurrentItem(position);
        this.activity.tabView.setSelectedTab(position);
        this.activity.refreshPage(position, true);
    }
}
