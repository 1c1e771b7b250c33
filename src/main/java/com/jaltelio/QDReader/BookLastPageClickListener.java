/*
 * Turns header taps into page indices that depend on the activity's bookType. For "qd", the three
 * headers select pages 0, 1 and 2. For any other type, the second and third headers select 0 and 1
 * and the first does nothing.
 */
package com.jaltelio.QDReader;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Maps header taps to pages, and closes on the back button.
 */
class BookLastPageClickListener implements View.OnClickListener {

	final BookLastPageBookShortageActivity activity;
	
	BookLastPageClickListener(BookLastPageBookShortageActivity activity) {
		this.activity = activity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.headerView1:
			// bookType must be non-null, because equals is called on it for every header tap.
			if (activity.bookType.equals("qd")) {
				activity.selectPage(0);
			}
			break;
		case R.id.headerView2:
			if (activity.bookType.equals("qd")) {
				activity.selectPage(1);
			} else {
				activity.selectPage(0);
			}
			break;
		case R.id.headerView3:
			if (activity.bookType.equals("qd")) {
				activity.selectPage(2);
			} else {
				activity.selectPage(1);
			}
			break;
		case R.id.btnBack:
			activity.finish();
			break;
		}
	}

}
