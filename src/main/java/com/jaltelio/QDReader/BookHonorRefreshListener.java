/*
 * Restarts paging on pull-to-refresh. It re-enables load-more, resets the page number to 1, makes
 * the status bar translucent and requests the first page.
 */
package com.jaltelio.QDReader;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class BookHonorRefreshListener implements OnRefreshListener {

	final BookHonorListActivity activity;
	
	BookHonorRefreshListener(BookHonorListActivity activity) {
		this.activity = activity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onRefresh() {
		// Clears the complete flag, which an earlier empty page may have set, so load-more can run
		// again.
		activity.honorRecyclerView.setLoadMoreComplete(false);
		// 重置pageIndex
		activity.pageIndex = 1;
		activity.setStatusBarTranslucent(true);
		activity.requestHonorsPage(true);
	}
}
