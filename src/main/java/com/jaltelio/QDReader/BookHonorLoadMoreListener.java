/*
 * Advances the activity's page number and requests that page with the flag false.
 * BookHonorRefreshListener passes true after resetting to page 1.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.OnRefreshListener;

class BookHonorLoadMoreListener implements OnRefreshListener {

	final BookHonorListActivity activity;
	
	BookHonorLoadMoreListener(BookHonorListActivity activity) {
		this.activity = activity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onRefresh() {
		activity.pageIndex ++;
		activity.requestHonorsPage(false);
	}

}
