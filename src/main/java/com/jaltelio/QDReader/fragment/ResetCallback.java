/*
 * Dismiss handler passed to toggleSortType; accept and reject do nothing.
 */
package com.jaltelio.QDReader.fragment;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ResetCallback implements ActionCallback {
	final MenuItemClickListener owner;

	ResetCallback(MenuItemClickListener owner) {
		this.owner = owner;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onAccept() {
	}

	@Override
	public void onDismiss() {
		// Both adapters are cleared together, and progress (0, 0) is reported only when a
		// shelfCallback is set.
		owner.owner.gridAdapter = null;
		owner.owner.listAdapter = null;

		if (owner.owner.shelfCallback != null) {
			owner.owner.shelfCallback.onProgress(0, 0);
		}
	}

	@Override
	public void onReject() {
	}
}
