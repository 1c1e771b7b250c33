/*
 * Feeds a RecyclerView through LoadMoreAdapter with a list of ForumPost rows. A viewType of 0 also
 * puts one summary header on top, built from a BookInteractionInfo and the two ticket counters.
 * With viewType 4 there is no header, and each row also shows its icon. Callers fill state through
 * setSummary, setItems, setTicketCounts and setEditMode. None of these setters calls a notify
 * method itself, so changes appear only on the next bind.
 */
package com.jaltelio.QDReader.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.entity.BookInteractionInfo;
import com.jaltelio.QDReader.components.entity.ForumPost;
import com.jaltelio.QDReader.components.entity.MonthlyTicket;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.util.UiTextUtil;
import com.jaltelio.QDReader.bookitem.CommentViewHolder;
import com.jaltelio.QDReader.bookitem.MessageViewHolder;

import java.util.ArrayList;

public class FindCardAdapter extends LoadMoreAdapter {
    /**
     * Set to true the first time setItems gets a non-null list. The header uses it to tell "loaded
     * but empty" apart from "not loaded yet".
     */
    private boolean hasData;
    private ArrayList<ForumPost> items;
    private BookInteractionInfo summary;
    private int viewType;
    private View.OnClickListener itemClickListener;
    private View.OnClickListener headerClickListener;
    /**
     * Stays -1 until setTicketCounts runs. Any value of 0 or less hides the header's comment
     * bubble.
     */
    public int newCount = -1;
    /**
     * Stays -1 until setTicketCounts runs. Any value of 0 or less hides the header's reply bubble.
     */
    public int pendingCount = -1;
    /**
     * When true, each content row shows its divider; when false, the divider is gone.
     */
    private boolean editMode;

    public FindCardAdapter(Context context, int viewType,
                           View.OnClickListener headerClickListener) {
        super(context);
        if ( NotDoVerifyClasses.DO_VERIFY_CLASSES ){
            System.out.print(AntiLazyLoad.class);
        }
        // Only 0 or 4 is ever stored here, so passing 2 behaves the same as passing 0 and gets a
        // header.
        if(viewType == 4)
            this.viewType = 4;
        else
            this.viewType = 0;
        this.headerClickListener = headerClickListener;

        // Starts empty, so getContentCount returns 0 before setItems is first called.
        items = new ArrayList();
    }

    public void setSummary(BookInteractionInfo summary){
        this.summary = summary;
    }

    /**
     * A null list is ignored completely: items, hasData and the click listener all keep their old
     * values. A non-null list is stored by reference, not copied.
     */
    public void setItems(ArrayList<ForumPost> list, View.OnClickListener clickListener)
    {
        if (list != null) {
            hasData = true;
            items = list;
            itemClickListener = clickListener;
        }
    }

    /**
     * Driven by summary.enabled. The disabled state greys the avatar and texts, turns off
     * midLayout, and makes the subtitle INVISIBLE, so it keeps its space instead of collapsing.
     */
    private void updateHeaderState(boolean enabled, CommentViewHolder viewHolder)
    {
        viewHolder.midLayout.setEnabled(enabled);
        if (!enabled) {
            viewHolder.avatarImage.setImageResource(R.drawable.header_bg_gray);
            viewHolder.nameText.setTextColor(context.getResources()
					.getColor(R.color.text_color_c105));
            viewHolder.subTitleText.setTextColor(context.getResources()
                    .getColor(R.color.text_color_c105));
            viewHolder.subTitleText.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.avatarImage.setImageResource(R.drawable.header_bg);
            viewHolder.nameText.setTextColor(context.getResources()
                    .getColor(R.color.text_color_c201));
            viewHolder.subTitleText.setTextColor(context.getResources()
                    .getColor(R.color.text_color_c501));
            viewHolder.subTitleText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Follows the same pattern as updateHeaderState but for topLayout, the badge, the time text
     * and titleText2, and it is driven by summary.checked.
     */
    private void updateFooterState(boolean enabled, CommentViewHolder viewHolder)
    {
        viewHolder.topLayout.setEnabled(enabled);
        if(!enabled)
        {
            viewHolder.badgeImage.setImageResource(R.drawable.gray_badge);
            viewHolder.timeText.setTextColor(context.getResources()
                    .getColor(R.color.text_color_c105));
            viewHolder.titleText2.setTextColor(context.getResources()
                    .getColor(R.color.text_color_c105));
            viewHolder.titleText2.setVisibility(View.INVISIBLE);
        }
        else {
            viewHolder.badgeImage.setImageResource(R.drawable.blue_badge);
            viewHolder.timeText.setTextColor(context.getResources()
                    .getColor(R.color.text_color_c201));
            viewHolder.titleText2.setTextColor(context.getResources()
                    .getColor(R.color.text_color_c501));
            viewHolder.titleText2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getHeaderCount()
    {
        // Gives one header for viewType 0 and none for viewType 4.
        return viewType  == 0 ? 1 : 0;
    }

    @Override
    protected int getContentCount()
    {
        return items.size();
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(
            ViewGroup viewGroup,
            int viewType) {
        // Stays null for viewType 4, where getHeaderCount reports no header.
        RecyclerView.ViewHolder viewHolder = null;

        if(this.viewType  == 0)
        {
            View view = inflater.inflate(R.layout.message_praise_head, viewGroup, false);
            viewHolder = new CommentViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    protected RecyclerView.ViewHolder createContentViewHolder(ViewGroup viewGroup, int viewType)
    {
        View view = inflater.inflate(R.layout.message_reply_content_view, viewGroup, false);
        return new MessageViewHolder(view);
    }

    /**
     * The click listeners are attached on every bind, even while summary is null. The rest of the
     * header is filled only once a summary is set. Any exception thrown during binding is logged
     * and swallowed.
     */
    @Override
    protected void bindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        try
        {
            if(viewType  == 0)
            {
                CommentViewHolder holder = (CommentViewHolder)viewHolder;
                holder.topLayout.setOnClickListener(headerClickListener);
                holder.midLayout.setOnClickListener(headerClickListener);
                holder.bottomLayout.setOnClickListener(headerClickListener);
                holder.extraLayout.setOnClickListener(headerClickListener);
                holder.footerLayout.setOnClickListener(headerClickListener);

                if(summary != null)
                {
                    holder.midLayout.setVisibility(View.VISIBLE);
                    holder.subTitleText.setText(summary.subtitle);
                    // Any non-zero hasDate shows the date row; 0 removes it from the layout.
                    if(summary.hasDate != 0) {
                        holder.bottomLayout.setVisibility(View.VISIBLE);
                        holder.dateText.setText(summary.date);
                    } else {
                        holder.bottomLayout.setVisibility(View.GONE);
                    }
                    holder.topLayout.setVisibility(View.VISIBLE);
                    holder.titleText2.setText(summary.title);

                    holder.footerLayout.setVisibility(View.VISIBLE);
                    // A positive count is formatted by UiTextUtil. A count of 0 or less shows the
                    // plain msg_cmt label instead.
                    if(summary.count > 0)
                    {
                        holder.countLabel.setText(UiTextUtil.formatInteractionCount(summary.count, context));
                    }
                    else
                    {
                        holder.countLabel.setText(R.string.msg_cmt);
                    }
                    // A score of 0 is still shown. Only a negative score hides the extra layout.
                    if(summary.score >= 0)
                    {
                        holder.extraLayout.setVisibility(View.VISIBLE);
                        holder.countText.setText(StringUtils.formatCount(summary.score));
                    }
                    else
                    {
                        holder.extraLayout.setVisibility(View.GONE);
                    }

                    // This empty-state tag appears only when there are no posts. It reads
                    // no_new_message after data has arrived and please_loading before.
                    if(getContentCount() <= 0)
                    {
                        holder.tagLayout.setVisibility(View.VISIBLE);
                        holder.tagText.setText((hasData ? R.string.no_new_message : R.string.please_loading));
                    }
                    else
                    {
                        holder.tagLayout.setVisibility(View.GONE);
                    }
                    // The comment bubble needs both a positive newCount and an enabled summary.
                    // The reply bubble below checks only pendingCount. Each bind that shows a
                    // bubble reports the stat event again.
                    if(newCount > 0 && summary.enabled == 1) {
                        holder.commentBubble.setVisibility(View.VISIBLE);
                        holder.commentBubble.setText(newCount + "");
                        StatReporter.reportPage(
                                "", false,
                                new StatEvent(20162010, ""));
                    } else {
                        holder.commentBubble.setVisibility(View.GONE);
                    }
                    if(pendingCount > 0) {
                        holder.replyBubble.setVisibility(View.VISIBLE);
                        holder.replyBubble.setText(pendingCount + "");
                        StatReporter.reportPage(
                                "", false,
                                new StatEvent(20162010, ""));
                    } else {
                        holder.replyBubble.setVisibility(View.GONE);
                    }
                    // These run after the texts are filled, so a disabled summary still gets its
                    // subtitle text but keeps it hidden.
                    updateHeaderState(summary.enabled == 1, holder);
                    updateFooterState(summary.checked == 1, holder);
                }
            }
        }
        catch (Exception e)
        {
            QDLog.exception(e);
        }
    }

    @Override
    protected void bindContentViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        MessageViewHolder messageViewHolder = (MessageViewHolder)viewHolder;
        if(editMode)
            messageViewHolder.divider.setVisibility(View.VISIBLE);
        else
            messageViewHolder.divider.setVisibility(View.GONE);
        // The constructor stores only 0 or 4, so the default branch is never taken.
        switch(viewType)
        {
            default:
                break;

            case 4:
                messageViewHolder.iconImage.setVisibility(View.VISIBLE);
                // falls through to the regular content binding
        	case 0:
	                ForumPost message = items.get(position);
	                if(message != null)
	                {
	                    messageViewHolder.container.setOnClickListener(itemClickListener);
	                    messageViewHolder.timeText.setOnClickListener(itemClickListener);
	                    messageViewHolder.countText.setOnClickListener(itemClickListener);
	                    // Three views share one itemClickListener. The position tag lets that
	                    // listener tell which post was tapped.
	                    messageViewHolder.countText.setTag(R.id.tag_key_position, Integer.valueOf(position));
	                    messageViewHolder.timeText.setTag(R.id.tag_key_position, Integer.valueOf(position));
	                    messageViewHolder.container.setTag(R.id.tag_key_position, Integer.valueOf(position));

	                    // The avatar field is read as a color string for the message text, in the
	                    // form Color.parseColor accepts, for example "#FF0000" for red. An empty
	                    // value or the literal text "null" skips it.
	                    if (!TextUtils.isEmpty(message.avatar) && !message.avatar.equals("null"))
	                        messageViewHolder.messageText.setTextColor(Color.parseColor(message.avatar));
	                    // The line limit and end ellipsis are set before the rich text goes in,
	                    // and truncateToLine(4) then cuts the text to four lines.
	                    messageViewHolder.messageText.setMaxLines(4);
	                    messageViewHolder.messageText.setEllipsize(TextUtils.TruncateAt.END);
	                    messageViewHolder.messageText.setRichText(message.content, false);
	                    messageViewHolder.messageText.truncateToLine(4);

	                    String icon = message.userHeadIcon;
	                    // The literal string "null" counts as no icon, the same as an empty one,
	                    // and hides the avatar.
	                    if (!TextUtils.isEmpty(icon) && !icon.equals("null")) {
	                        messageViewHolder.avatarImage.setVisibility(View.VISIBLE);
	                        messageViewHolder.avatarImage.setImageUrl(icon);
	                    } else {
	                        messageViewHolder.avatarImage.setVisibility(View.GONE);
	                    }
	                    messageViewHolder.nameText.setText(message.userName);
	                    messageViewHolder.titleText.setText(StringUtils.formatTime(message.createTime));

	                    messageViewHolder.timeText.setVisibility(View.VISIBLE);
	                    // The post count gets a leading space, so 7 shows as " 7".
	                    messageViewHolder.timeText.setText(" " + message.postCount);

	                    // The localized comment_from prefix is joined directly to the source name.
	                    messageViewHolder.statusText.setText(context.getString(R.string.comment_from)+message.from);
	                    if (!TextUtils.isEmpty(message.rankName) && !message.rankName.equals("null"))
                        {
	                    	messageViewHolder.tagText.setText(message.rankName);
	                    	messageViewHolder.tagText.setVisibility(View.VISIBLE);
                        }else {
                        	messageViewHolder.tagText.setVisibility(View.GONE);
                        }
	                }
            break;
        }
    }

	public void setEditMode(boolean mode)
	{
		this.editMode = mode;
	}
    /**
     * A null ticket leaves both counters as they were. ypAvailable feeds the comment bubble and
     * tjAvailable the reply bubble. The log joins the two numbers with no separator, so 3 and 12
     * are logged as "312".
     */
    public void setTicketCounts(MonthlyTicket monthlyTicket){
        if(monthlyTicket != null){
            newCount =  monthlyTicket.ypAvailable;
            pendingCount = monthlyTicket.tjAvailable;
            QDLog.d(newCount + "" + pendingCount);
        }
    }
}
