/*
 * Swipe-to-refresh handler that marks a login as pending and starts a bookshelf sync, which
 * reports to the fragment's shelfChangeListener.
 */
package com.jaltelio.QDReader.fragment;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

import com.jaltelio.QDReader.components.book.BookShelfSyncManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class RefreshListener implements OnRefreshListener {
	final BookShelfFragment owner;

	RefreshListener(BookShelfFragment owner) {
		this.owner = owner;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onRefresh() {
		// Set before the sync starts, so the flag is already true whenever shelfChangeListener is
		// called.
		owner.loginPending = true;

		BookShelfSyncManager.getInstance().syncBookShelf(owner.shelfChangeListener);
	}
}
