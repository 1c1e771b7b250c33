/*
 * Refreshes the email validation page of RegisterEmailFragment whenever the pager selects it.
 */
package com.jaltelio.QDReader.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.RegisterEmailValidateNotifyView;

class EmailPageChangeListener implements ViewPager.OnPageChangeListener {
    final RegisterEmailFragment owner;

    EmailPageChangeListener(RegisterEmailFragment fragment) {
        this.owner = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only index 1 is acted on, and it is cast to RegisterEmailValidateNotifyView, so the
        // owner's pageViews must hold that view type at index 1; other pages are left alone.
        View page = this.owner.pageViews.get(position);
        if (position == 1) {
            ((RegisterEmailValidateNotifyView) page).updateEmailInfo();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
