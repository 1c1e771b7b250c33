/*
 * Handles clicks on the store's title bar. Both image views open QDSearchActivity and log their
 * own event, with the left one adding a ClickFrom extra of BookStoreFilter; the title button opens
 * the category popup.
 */
package com.jaltelio.QDReader.fragment;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.jaltelio.QDReader.QDSearchActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.util.DisplayUtil;

class TabClickListener implements View.OnClickListener {
	final BookStoreFragment owner;

	TabClickListener(BookStoreFragment owner) {
		this.owner = owner;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_right_imageview) {
			Intent searchIntent = new Intent(owner.activity, QDSearchActivity.class);
			owner.activity.startActivity(searchIntent);
			owner.activity.logEvent("qd_B02", false);
		} else if (v.getId() == R.id.title_left_imageview) {
			Intent searchIntent = new Intent(owner.activity, QDSearchActivity.class);
			searchIntent.putExtra("ClickFrom", "BookStoreFilter");
			owner.activity.startActivity(searchIntent);
			owner.activity.logEvent("qd_B03", false);
		}

		switch (v.getId()) {
		case R.id.relative_left_title:
			// This must run before showPopup, because it creates categoryPopup on first use and
			// refills its two items.
			owner.showCategoryMenu();
			// The popup is anchored to the clicked view at the top, with offsets of 0 and -33 dp
			// converted to pixels.
			owner.categoryPopup.showPopup(v, false, true,
					Gravity.TOP,
					DisplayUtil.dipToPx(owner.activity, 0.0F),
					DisplayUtil.dipToPx(owner.activity, -33.0F));
			break;
		}
	}
}
