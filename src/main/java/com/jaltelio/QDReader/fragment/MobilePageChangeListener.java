/*
 * Refreshes whichever page of RegisterMobileFragment's two-page pager is selected: the validation
 * view updates its register info, and the input view reloads its country code.
 */
package com.jaltelio.QDReader.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.RegisterMobileInputView;
import com.jaltelio.QDReader.view.RegisterMobileValidateView;

class MobilePageChangeListener implements ViewPager.OnPageChangeListener {
    final RegisterMobileFragment owner;

    MobilePageChangeListener(RegisterMobileFragment fragment) {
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
        View page = owner.pages.get(position);
        // Index 1 is cast to the validation view and every other index to the input view, which
        // holds because initPager adds the input view at 0 and the validation view at 1.
        if (position == 1) {
            ((RegisterMobileValidateView) page).updateRegisterInfo();
        } else {
            ((RegisterMobileInputView) page).refreshCountryCode();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
