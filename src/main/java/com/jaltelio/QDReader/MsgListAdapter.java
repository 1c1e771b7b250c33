/*
 * Shows the message sessions held by MsgListActivity in a RecyclerView through LoadMoreAdapter. It
 * has no header or footer rows, and it reads the content count from the activity's messages list
 * each time it is asked. Every row gets a MsgListViewHolder inflated from one layout.
 * bindContentViewHolder fills the row's title, unread badge, avatar, last-message preview and time
 * from the ChatSession at that position. The activity owns the list: MsgListLoadTask and
 * MsgListUpdateTask replace its contents and then call notifyDataSetChanged.
 */
package com.jaltelio.QDReader;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelio.QDReader.adapter.LoadMoreAdapter;
import com.jaltelio.QDReader.components.entity.ChatSession;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.widget.RoundRectDrawable;

class MsgListAdapter extends LoadMoreAdapter
{
    /**
     * Owning activity; every row reads its data, resources and strings through this reference.
     */
    final MsgListActivity activity;

    protected MsgListAdapter(MsgListActivity a, Context context)
    {
        super(context);
    	activity = a;
        if(NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    protected int getHeaderCount()
    {
        // Zero header rows, so content positions start at 0 and bindContentViewHolder can index
        // messages directly.
        return 0;
    }

    @Override
    protected int getFooterCount()
    {
        return 0;
    }

    @Override
    protected int getContentCount()
    {
        // Reads the activity's list live, so any change to messages must be followed by
        // notifyDataSetChanged.
        return activity.messages.size();
    }

    @Override
    protected android.support.v7.widget.RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup viewgroup, int i)
    {
        return null;
    }

    @Override
    protected android.support.v7.widget.RecyclerView.ViewHolder createLoadMoreViewHolder(ViewGroup viewgroup, int i)
    {
        return null;
    }

    @Override
    protected android.support.v7.widget.RecyclerView.ViewHolder createContentViewHolder(ViewGroup viewgroup, int i)
    {
    	// A null root means the row's root layout attributes are not resolved against the
    	// RecyclerView; the holder attaches its own click and long-click listeners.
    	return new MsgListViewHolder(activity, inflater.inflate(0x7f0300bb, null));
    }

    @Override
    protected void bindHeaderViewHolder(android.support.v7.widget.RecyclerView.ViewHolder vh, int i)
    {
    }

    @Override
    protected void bindLoadMoreViewHolder(android.support.v7.widget.RecyclerView.ViewHolder vh, int i)
    {
    }

    @Override
    protected void bindContentViewHolder(android.support.v7.widget.RecyclerView.ViewHolder vh, int i)
    {
        ChatSession gpmessagesession = activity.messages.get(i);
        MsgListViewHolder msglistviewholder = (MsgListViewHolder)vh;
        msglistviewholder.titleView.setText(gpmessagesession.name);
        // Badge text: 1–99 shows the number, 100 or more shows "99+"; for example 42 gives "42"
        // and 150 gives "99+". A count of 0 or less hides the badge (View.GONE).
        if(gpmessagesession.unReadCount > 0)
        {
            if(gpmessagesession.unReadCount >= 100)
                msglistviewholder.countView.setText("99+");
            else
                msglistviewholder.countView.setText((new StringBuilder()).append("").append(gpmessagesession.unReadCount).toString());
            msglistviewholder.countView.setVisibility(View.VISIBLE);
            // A new drawable is built on every bind, with the same colour resource for both colour
            // arguments and sizes of 1 dp and 11 dp converted to pixels.
            msglistviewholder.countView.setBackgroundDrawable(new RoundRectDrawable(activity.getResources().getColor(0x7f09005f), DensityUtil.toPx(context, 1.0F), activity.getResources().getColor(0x7f09005f), DensityUtil.toPx(context, 11F)));
        } else
        {
            msglistviewholder.countView.setVisibility(View.GONE);
        }
        msglistviewholder.avatarView.setImageUrl(gpmessagesession.imageUrl);
        msglistviewholder.avatarView.setCircle();
        // Without a last message, the time and preview are set to empty so that a recycled row
        // does not keep the previous session's text.
        if(gpmessagesession.lastMessage != null)
        {
            String preview = gpmessagesession.lastMessage.content;
            // Image messages: drop the leading [img=...] tag from the preview text
            if(gpmessagesession.lastMessage.formatType == 1 && gpmessagesession.lastMessage.content != null && gpmessagesession.lastMessage.content.startsWith("[img=http://"))
            {
                String imageUrl = gpmessagesession.lastMessage.content.substring(5, gpmessagesession.lastMessage.content.indexOf("]"));
                if(!TextUtils.isEmpty(imageUrl))
                    preview = gpmessagesession.lastMessage.content.replace((new StringBuilder()).append("[img=").append(imageUrl).append("]").toString(), "");
            }
            // Type 3 content is shown as returned by extractAfterBracket. Other types show the content as
            // it is.
            if(gpmessagesession.lastMessage.formatType == 3 && gpmessagesession.lastMessage.content != null)
                preview = activity.extractAfterBracket(gpmessagesession.lastMessage.content);
            msglistviewholder.messageView.setRichText(preview, false);
            msglistviewholder.timeView.setText(StringUtils.formatTime(gpmessagesession.lastMessage.time));
        } else
        {
            msglistviewholder.timeView.setText("");
            msglistviewholder.messageView.setRichText("", false);
        }
        // Runs after the normal binding, so for a session with this name the fixed string replaces
        // any preview; MsgListItemClickListener checks the same name.
        if(activity.getString(0x7f070542).equals(gpmessagesession.name))
            msglistviewholder.messageView.setRichText(activity.getStringRes(0x7f07055d), false);
    }

}
