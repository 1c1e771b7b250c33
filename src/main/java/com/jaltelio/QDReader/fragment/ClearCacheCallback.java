/*
 * Accept handler that MenuItemClickListener hands to the shelf's toggleDisplayType; reject and
 * dismiss do nothing.
 */
package com.jaltelio.QDReader.fragment;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ClearCacheCallback implements ActionCallback {
	final MenuItemClickListener owner;

	ClearCacheCallback(MenuItemClickListener owner) {
		this.owner = owner;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onAccept() {
		// Both adapters are dropped together, and the scroll offset and shelf progress are reset
		// to zero before the refresh indicator is stopped.
		owner.owner.gridAdapter = null;
		owner.owner.listAdapter = null;

		owner.owner.loginView.setVisibility(View.GONE);
		owner.owner.scrollOffset = 0;
		if (owner.owner.shelfCallback != null) {
			owner.owner.shelfCallback.onProgress(0, 0);
		}
		owner.owner.bookRecyclerView.setRefreshing(false);
	}

	@Override
	public void onDismiss() {
	}

	@Override
	public void onReject() {
	}
}
