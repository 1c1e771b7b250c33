/*
 * Forwards bookshelf adapter events to BookShelfFragment: edit completes a refresh, delete and
 * select report progress (0, 1), and finish and refresh are ignored.
 */
package com.jaltelio.QDReader.fragment;

import com.jaltelio.QDReader.adapter.BookShelfListener;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ReaderPanelCallback implements BookShelfListener {
	final BookShelfFragment owner;

	ReaderPanelCallback(BookShelfFragment owner) {
		this.owner = owner;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onEdit() {
		owner.onRefreshComplete(true);
	}

	@Override
	public void onDelete() {
		if (owner.shelfCallback != null) {
			owner.shelfCallback.onProgress(0, 1);
		}
	}

	@Override
	public void onSelect(int totalCount) {
		// totalCount is not passed on; the same fixed values are reported as for a delete.
		if (owner.shelfCallback != null) {
			owner.shelfCallback.onProgress(0, 1);
		}
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onRefresh() {
	}
}
