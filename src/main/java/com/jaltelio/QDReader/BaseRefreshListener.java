/*
 * Reloads the owning activity's data on a swipe. Unlike BaseAutoRefreshListener, it checks neither
 * loading state nor visibility, and it leaves the indicator to the swipe layout.
 */
package com.jaltelio.QDReader;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class BaseRefreshListener implements OnRefreshListener {

	final BaseNetworkActivity activity;
	
	BaseRefreshListener(BaseNetworkActivity activity) {
		this.activity = activity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onRefresh() {
		activity.loadData();
	}
}
