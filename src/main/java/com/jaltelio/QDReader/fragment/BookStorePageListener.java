/*
 * Stores the pager's selected page as the site-type setting, reloads the fragment's tabs and logs
 * a boy or girl event for that page; the two scroll callbacks do nothing.
 */
package com.jaltelio.QDReader.fragment;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class BookStorePageListener implements OnPageChangeListener {
	final BookStoreFragment owner;

	BookStorePageListener(BookStoreFragment owner) {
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
		// Written before refreshTabs, because refreshTabs reads this setting to decide which page
		// to load.
		QDConfig.getInstance().SetSetting("SettingSiteTypeId", String.valueOf(position));
		owner.refreshTabs();
		owner.activity.logEvent(position == 0 ? "qd_P_CarefullyChosen_boy"
				: "qd_P_CarefullyChosen_girl", false);
	}
}
