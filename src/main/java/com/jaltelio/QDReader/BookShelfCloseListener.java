/*
 * Closes BookShelfActivity with RESULT_OK when refreshed, so a caller that started it for a result
 * receives RESULT_OK.
 */
package com.jaltelio.QDReader;

import android.app.Activity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.checkin.Refreshable;

class BookShelfCloseListener implements Refreshable {

	final BookShelfActivity activity;

	BookShelfCloseListener(BookShelfActivity activity) {
		this.activity = activity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void refresh() {
		// The result must be set before finish for the caller to receive it.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

}
