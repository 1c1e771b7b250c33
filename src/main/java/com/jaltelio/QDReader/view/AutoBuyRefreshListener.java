/*
 * Forwards a swipe-to-refresh gesture to the AutoBuyView passed to its constructor by calling that
 * view's setRefreshingInternal(true) on each pull.
 */
package com.jaltelio.QDReader.view;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class AutoBuyRefreshListener implements OnRefreshListener
{
	final AutoBuyView owner;

	AutoBuyRefreshListener(AutoBuyView view)
	{
		owner = view;
		if(NotDoVerifyClasses.DO_VERIFY_CLASSES)
			System.out.print(AntiLazyLoad.class);
	}

	@Override
	public void onRefresh()
	{
		owner.setRefreshingInternal(true);
	}
}
