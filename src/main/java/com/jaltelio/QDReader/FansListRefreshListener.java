/*
 * Handles pull-to-refresh on the fans screen. It turns off the translucent status bar and asks the
 * top and bottom views to reload. It then makes the bottom and empty views visible again, undoing
 * the hiding done when FansListDataCallback reports an error.
 */
package com.jaltelio.QDReader;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class FansListRefreshListener implements OnRefreshListener
{
	final FansListActivity activity;
	
	FansListRefreshListener(FansListActivity activity) {
		super();
		this.activity=activity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onRefresh() {
		activity.setStatusBarTranslucent(false);
		activity.topView.loadFans(false);
		activity.bottomView.loadFanci(false);
		// Only GONE or INVISIBLE views are switched, so a view that is already visible is left
		// alone.
		if (activity.bottomView.getVisibility() == View.GONE || activity.bottomView.getVisibility() == View.INVISIBLE){
			activity.bottomView.setVisibility(View.VISIBLE);
		}
		if (activity.emptyView.getVisibility() == View.INVISIBLE||activity.emptyView.getVisibility() == View.GONE){
			activity.emptyView.setVisibility(View.VISIBLE);
		}
	}
}
