/*
 * Applies a choice from the store's category popup: it sets the button label, stores the site type
 * and moves the pager to the matching page.
 */
package com.jaltelio.QDReader.fragment;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.OnMenuItemSelectedListener;

class CategoryMenuListener implements OnMenuItemSelectedListener {
	final BookStoreFragment owner;

	CategoryMenuListener(BookStoreFragment owner) {
		this.owner = owner;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onItemSelected(int resId) {
		// Cases 0 and 1 are the item positions added by showCategoryMenu, and any other value is
		// ignored. If the pager actually changes page, BookStorePageListener stores the same value
		// again and refreshes the tabs.
		switch (resId) {
		case 0:
			owner.categoryButton.setText(owner.activity.getString(R.string.bookstore_boy));
			QDConfig.getInstance().SetSetting("SettingSiteTypeId", String.valueOf(0));
			owner.viewPager.setCurrentItem(0);
			break;
		case 1:
			owner.categoryButton.setText(owner.activity.getString(R.string.bookstore_girl));
			QDConfig.getInstance().SetSetting("SettingSiteTypeId", String.valueOf(1));
			owner.viewPager.setCurrentItem(1);
			break;
		}
	}
}
