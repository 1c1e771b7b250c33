/*
 * Reloads the owning activity's list only when the list is idle and on screen. It turns the
 * refresh indicator on before calling loadData.
 */
package com.jaltelio.QDReader;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.service.RefreshListener;

class BaseAutoRefreshListener implements RefreshListener {

	final BaseNetworkActivity activity;
	
	BaseAutoRefreshListener(BaseNetworkActivity activity) {
		this.activity = activity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onRefresh() {
		// A null list view, or a load already in progress, drops this trigger instead of starting
		// a second load.
		if (activity.refreshRecyclerView != null && 
				!activity.refreshRecyclerView.getIsLoading()) {
			// 根据当前是否显示来决定是否自动刷新
			if (activity.refreshRecyclerView.getVisibility() == View.VISIBLE) {
				activity.refreshRecyclerView.setRefreshing(true);
				activity.loadData();
			}
		}
	}
}
