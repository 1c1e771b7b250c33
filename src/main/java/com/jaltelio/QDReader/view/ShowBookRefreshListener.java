package com.jaltelio.QDReader.view;

import android.support.v4.widget.bd;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ShowBookRefreshListener implements bd
{
	final ShowBookView owner;

	ShowBookRefreshListener(ShowBookView view)
	{
		owner = view;
		if(NotDoVerifyClasses.DO_VERIFY_CLASSES)
			System.out.print(AntiLazyLoad.class);
	}

	/**
	 * Clears descriptionExpanded before a refresh starts, then requests recommendation data again
	 * with true.
	 */
	@Override
	public void a()
	{
		owner.descriptionExpanded = false;
		owner.setRefreshingInternal(true);
		owner.requestBookRecommend(Boolean.valueOf(true));
	}
}
