/*
 * Relays bookshelf adapter events to BookShelfActivity. A selection change reports progress and
 * refreshes the download tip, and a refresh updates the edit state. Finishing refreshes the
 * download tip and reapplies the theme, while delete and edit do nothing.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.adapter.BookShelfListener;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class BookShelfActionListener implements BookShelfListener {

	final BookShelfActivity activity;
	
	BookShelfActionListener(BookShelfActivity activity) {
		this.activity = activity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}
	
	@Override
	public void onDelete() {
		
	}

	@Override
	public void onEdit() {
		
	}

	@Override
	public void onSelect(int count) {
		if (activity.controller != null) {
			// The selected count is not passed on; progress is always reported as 1 for the
			// current category.
			activity.controller.onProgress(activity.categoryId, 1);
		}
		activity.refreshDownloadTip();
	}

	@Override
	public void onRefresh() {
		activity.refreshEditState();
	}

	@Override
	public void onFinish() {
		activity.refreshDownloadTip();
		activity.applyTheme();
	}

}
