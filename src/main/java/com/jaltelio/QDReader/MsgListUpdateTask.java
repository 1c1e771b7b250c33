/*
 * Runnable that replaces the activity's messages with the given list, notifies the adapter and
 * hides the refresh indicator.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.ArrayList;

class MsgListUpdateTask implements Runnable
{

	final LoadListRunnable owner;
	final ArrayList list;

	MsgListUpdateTask(LoadListRunnable loadlistrunnable, ArrayList arraylist)
	{
		owner = loadlistrunnable;
		list = arraylist;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
			System.out.print(AntiLazyLoad.class);
	}

	@Override
	public void run()
	{
		// A null list changes nothing, and the indicator is left in its current state.
		if (list != null)
		{
			owner.activity.messages.clear();
			owner.activity.messages.addAll(list);
			owner.activity.messageAdapter.notifyDataSetChanged();
			owner.activity.recyclerView.setRefreshing(false);
		}
	}
}
