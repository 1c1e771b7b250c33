package com.jaltelio.QDReader.view;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ShowLostBookRefreshListener implements OnRefreshListener
{
	final ShowLostBookView owner;

	ShowLostBookRefreshListener(ShowLostBookView view)
	{
		owner = view;
		if(NotDoVerifyClasses.DO_VERIFY_CLASSES)
			System.out.print(AntiLazyLoad.class);
	}

	/**
	 * Reloads through setRefreshingInternal(true). The callbacks in this package clear refreshing on both
	 * success and error.
	 */
	@Override
	public void onRefresh()
	{
		owner.setRefreshingInternal(true);
	}
}
