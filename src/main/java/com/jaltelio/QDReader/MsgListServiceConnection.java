/*
 * Links the message service to the activity. On connection it stores the service taken from the
 * binder, shows the refresh indicator and runs a mode 0 load. On disconnection it clears
 * msgService, so later loads return an empty list.
 */
package com.jaltelio.QDReader;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.jaltelio.QDReader.components.msg.MsgBinder;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.service.MsgService;

class MsgListServiceConnection implements ServiceConnection
{

	final MsgListActivity activity;

	MsgListServiceConnection(MsgListActivity msglistactivity)
	{
		activity = msglistactivity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
			System.out.print(AntiLazyLoad.class);
	}

	@Override
	public void onServiceConnected(ComponentName componentname, IBinder ibinder)
	{
		// The binder must be a MsgBinder whose service is a MsgService; any other type throws
		// ClassCastException.
		activity.msgService = (MsgService)((MsgBinder)ibinder).getService();
		activity.recyclerView.setRefreshing(true);
		(new MsgListLoadTask(activity)).execute(new Integer[] {
			Integer.valueOf(0)
		});
	}

	@Override
	public void onServiceDisconnected(ComponentName componentname)
	{
		activity.msgService = null;
	}
}
