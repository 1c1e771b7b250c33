/*
 * Refreshes the registration page that becomes selected: the form page reloads its info and the
 * phone page restores its state.
 */
package com.jaltelio.QDReader.fragment;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.RegisterFormView;
import com.jaltelio.QDReader.view.RegisterPhoneView;

class RegisterPageListener implements OnPageChangeListener {

	final RegisterFragment owner;

	RegisterPageListener(RegisterFragment owner) {
		this.owner = owner;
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
		View currentPage = owner.pages.get(position);

		// Only index 1 is treated as the form page; every other index is cast to
		// RegisterPhoneView, so reordering the pages throws ClassCastException.
		if (position == 1) {
			((RegisterFormView) currentPage).refreshInfo();
		} else {
			((RegisterPhoneView) currentPage).restoreState();
		}
	}
}
