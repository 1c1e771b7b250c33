/*
 * Tab strip click listener that only moves the ViewPager to the clicked position. It does not
 * highlight the tab itself; that is left to whatever listens for the pager's page change.
 */
package com.jaltelio.QDReader;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.TabViewClickListener;

class DiscussAreaTabClickListener implements TabViewClickListener {

    final DiscussAreaActivity activity;

    DiscussAreaTabClickListener(DiscussAreaActivity main) {
        activity = main;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onTabClick(View tab, int position) {
        activity.viewPager.setCurrentItem(position);
    }
}
