/*
 * Runnable that hides the refresh indicator of the activity reached through its owning
 * LoadListRunnable.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class MsgListStopRefreshTask implements Runnable
{

	final LoadListRunnable owner;

	MsgListStopRefreshTask(LoadListRunnable loadlistrunnable)
	{
	    owner = loadlistrunnable;
	    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
	        System.out.print(AntiLazyLoad.class);
	}

	@Override
	public void run()
	{
		owner.activity.recyclerView.setRefreshing(false);
	}
}
