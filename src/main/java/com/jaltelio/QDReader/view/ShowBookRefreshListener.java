/*
 * Handles a pull-to-refresh on ShowBookView: resets descriptionExpanded, marks the view refreshing
 * and requests the book recommendation again, passing true.
 */
package com.jaltelio.QDReader.view;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ShowBookRefreshListener implements OnRefreshListener
{
	final ShowBookView owner;

	ShowBookRefreshListener(ShowBookView view)
	{
		owner = view;
		if(NotDoVerifyClasses.DO_VERIFY_CLASSES)
			System.out.print(AntiLazyLoad.class);
	}

	@Override
	public void onRefresh()
	{
		owner.descriptionExpanded = false;
		owner.setRefreshingInternal(true);
		owner.requestBookRecommend(Boolean.valueOf(true));
	}
}
