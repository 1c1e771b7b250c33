/*
 * Holds the views of one message-list row: unread badge, avatar, title, preview and time. They are
 * looked up once by id from the inflated row and then used by MsgListAdapter.bindContentViewHolder
 * on each bind. The constructor also sets the avatar's corner radius to 3 dp in pixels. It
 * attaches click and long-click listeners that resolve the row from this holder when they fire.
 */
package com.jaltelio.QDReader;

import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.widget.QDImageView;
import com.jaltelio.QDReader.widget.QDMessageTextView;

class MsgListViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder
{

	final MsgListActivity activity;
	TextView countView;
	QDImageView avatarView;
	QDMessageTextView messageView;
	TextView titleView;
	TextView timeView;

	public MsgListViewHolder(MsgListActivity msglistactivity, View view)
	{
		super(view);
		activity = msglistactivity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
			System.out.print(AntiLazyLoad.class);
		countView = (TextView)view.findViewById(0x7f0a0418);
		avatarView = (QDImageView)view.findViewById(0x7f0a0414);
		avatarView.setRectRadius(DensityUtil.toPx(msglistactivity, 3.0F));
		titleView = (TextView)view.findViewById(0x7f0a0416);
		messageView = (QDMessageTextView)view.findViewById(0x7f0a0417);
		timeView = (TextView)view.findViewById(0x7f0a0415);
		// The listeners keep this holder rather than a fixed index, so the index comes from
		// holder.getAdapterPosition() when the click happens.
		view.setOnClickListener(new MsgListItemClickListener(this, msglistactivity));
		view.setOnLongClickListener(new MsgListItemLongClickListener(this, msglistactivity));
	}
}
