/*
 * Reacts to each page selection by first telling the activity to select that page and then loading
 * its data. Scroll progress and scroll-state changes are ignored.
 */
package com.jaltelio.QDReader;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class BookLastPageChangeListener implements OnPageChangeListener {

	final BookLastPageBookShortageActivity activity;
	
	BookLastPageChangeListener(BookLastPageBookShortageActivity activity) {
		this.activity = activity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Calls selectPage, which header taps in BookLastPageClickListener also call; loadPageData
		// runs only here, after the selection.
		activity.selectPage(position);
		activity.loadPageData(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}
