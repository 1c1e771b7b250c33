/*
 * Opens a screen for the session row that was tapped. The index comes from the holder when the tap
 * happens, and a negative position is ignored. A session whose name matches the same string
 * resource the adapter checks opens SubmitFeedBackActivity; any other session opens MsgActivity
 * with its ChatSession passed as the "sender" extra.
 */
package com.jaltelio.QDReader;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.components.entity.ChatSession;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

class MsgListItemClickListener implements android.view.View.OnClickListener
{

	final MsgListViewHolder holder;
	final MsgListActivity activity;

	MsgListItemClickListener(MsgListViewHolder msglistviewholder, MsgListActivity msglistactivity)
	{
		holder = msglistviewholder;
		activity = msglistactivity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
			System.out.print(AntiLazyLoad.class);
	}

	@Override
	public void onClick(View view)
	{
		// Gives -1 (RecyclerView.NO_POSITION) when the holder is not bound to a position, so such
		// taps do nothing.
		int i = holder.getAdapterPosition();
		if (i >= 0)
		{
			ChatSession gpmessagesession = holder.activity.messages.get(i);
			QDLog.e(gpmessagesession.name);
			if (gpmessagesession.name.equals(holder.activity.getString(0x7f070542)))
			{
				Intent intent = new Intent(holder.activity, SubmitFeedBackActivity.class);
				holder.activity.startActivity(intent);
			} else
			{
				Intent intent = new Intent(holder.activity, MsgActivity.class);
				intent.putExtra("sender", gpmessagesession);
				holder.activity.startActivity(intent);
			}
		}
	}
}
