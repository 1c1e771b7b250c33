/*
 * Receives the honor count from a book status request and shows it as the number of badges already
 * listed plus the returned count. Failures and errors leave the text unchanged.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.components.api.BookStatusListener;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class BookHonorCountListener implements BookStatusListener {

	final BookHonorListActivity activity;

	BookHonorCountListener(BookHonorListActivity activity) {
		this.activity = activity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onFailure(String msg) {
	}

	@Override
	public void onError(String errorMsg) {
	}

	@Override
	public void onSuccess(int data) {
		// Example: 3 badges in honorList and data 5 give the text "8".
		activity.honorCountText = String.valueOf(activity.honorList.size() + data);
		activity.updateHonorCountText();
	}
}
