/*
 * On the new-message action, starts a new MsgListLoadTask in mode 0, which rereads the service's
 * list without fetching; other actions are ignored. A new task is made for each broadcast because
 * an AsyncTask instance can be executed only once.
 */
package com.jaltelio.QDReader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class MsgListNewMessageReceiver extends BroadcastReceiver
{

	final MsgListActivity activity;

	MsgListNewMessageReceiver(MsgListActivity msglistactivity)
	{
		super();
		activity = msglistactivity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
			System.out.print(AntiLazyLoad.class);
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if ("com.jaltelio.QDReader.message.NEW".equals(intent.getAction()))
			(new MsgListLoadTask(activity)).execute(new Integer[] {
				Integer.valueOf(0)
			});
	}
}
