/*
 * Keeps the activity in step with the ViewPager. Each page selection highlights the tab, hides the
 * status text and makes the selected page the current discussView before any loading is decided.
 * Scroll callbacks are ignored.
 */
package com.jaltelio.QDReader;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.view.DiscussAreaView;

class DiscussAreaPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    final DiscussAreaActivity activity;

    DiscussAreaPageChangeListener(DiscussAreaActivity main) {
        activity = main;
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
    public void onPageSelected(int index) {
        activity.tabView.setSelectedTab(index);
        activity.statusText.setVisibility(View.GONE);
        activity.discussView = (DiscussAreaView) activity.views.get(index);

        // Pages that are neither special nor empty just get the default state. Otherwise content
        // is fetched: by a full load when discussInfo is missing, or by a refresh of that page.
        if (!activity.discussView.isTypeSpecialOrEmpty()) {
            activity.showState(false, null, 1);
        } else {
            if (null == activity.discussInfo) {
                activity.loadData(true, false);
            } else {
                activity.discussView.setRefreshingInternal(true);
            }

            // The state mode is 1 for index 0 and 2 for any other index, so index 1 gives 2.
            activity.showState(false, null, (index == 0 ? 1 : 2));

            // qd_F22 is reported only for index 1, and only on the special-or-empty path.
            if (index == 1) {
                StatReporter.reportPage("qd_F22", false, new StatEvent(20161017, String.valueOf(activity.bookId)));
            }
        }
    }
}
