/*
 * Turns one optional header post and a list of reply posts into RecyclerView rows for
 * LoadMoreAdapter. setData stores both, and the count methods report one header row when a header
 * exists plus one content row per item. Header and content rows both use MessageViewHolder over
 * different layouts, and each bind method fills the same fields from a ForumPost, logging any
 * exception instead of throwing it. Each bound post is set as the tag of its timeText and
 * countText views, and both views share the constructor's click listener, so the listener can tell
 * which post was tapped by reading the tag.
 */
package com.jaltelio.QDReader.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.bookitem.MessageViewHolder;
import com.jaltelio.QDReader.components.entity.ForumPost;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.text.StringUtils;

import java.util.ArrayList;

public class HeaderListAdapter extends LoadMoreAdapter {

    /**
     * Optional top post; while it is null there is no header row.
     */
    private ForumPost header;
    private ArrayList<ForumPost> items;
    /**
     * Shared by the time and count views of every row; stays null when the one-argument
     * constructor is used.
     */
    private View.OnClickListener clickListener;
    private boolean showDivider;

    public HeaderListAdapter(Context context) {
        super(context);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public HeaderListAdapter(Context context, View.OnClickListener clickListener) {
        this(context);
        this.clickListener = clickListener;
    }

    /**
     * Only stores the references and does not notify the adapter, so the caller must refresh the
     * list afterwards. The list is kept, not copied, so later changes to it show up on the next
     * count or bind.
     */
    public void setData(ForumPost header, ArrayList<ForumPost> items) {
        this.header = header;
        this.items = items;
    }

    @Override
    protected int getHeaderCount() {
        return header == null ? 0 : 1;
    }

    @Override
    protected int getContentCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        View root = inflater.inflate(R.layout.list_item_topic_header, parent, false);
        return new MessageViewHolder(root);
    }

    @Override
    protected RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.list_item_post, parent, false);
        return new MessageViewHolder(v);
    }

    @Override
    protected void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any failure while binding is logged and leaves the row partly bound, including
        // Color.parseColor rejecting a malformed color string.
        try {
            if (header != null) {
                MessageViewHolder rimholder = (MessageViewHolder) holder;
                // 设置帖子时间、来源
                String strTime = header.from;
                // A non-empty source is shown after the from_from string resource; an empty one
                // hides the status line.
                if (!TextUtils.isEmpty(strTime)) {
                    rimholder.statusText.setText(this.context.getString(R.string.from_from) + strTime);
                } else {
                    rimholder.statusText.setVisibility(View.GONE);
                }

                // 字体颜色
                String color = header.avatar;
                // Lifts any line limit so the whole post body shows, even on a view that had a
                // limit before.
                rimholder.messageText.setMaxLines(Integer.MAX_VALUE);
                if (!TextUtils.isEmpty(color)) {
                    rimholder.messageText.setTextColor(Color.parseColor(color));
                }

                rimholder.messageText.setRichText(header.content, false);

                String avatar = header.userHeadIcon;

                if (!TextUtils.isEmpty(avatar)) {
                    rimholder.avatarImage.setVisibility(View.VISIBLE);
                    rimholder.avatarImage.setImageUrl(avatar);
                } else {
                    // INVISIBLE keeps the avatar's space in the header, whereas content rows use
                    // GONE and collapse it.
                    rimholder.avatarImage.setVisibility(View.INVISIBLE);
                }

                rimholder.nameText.setText(header.userName);

                // titleText shows the formatted creation time and timeText shows the post count
                // after a leading space.
                rimholder.titleText.setText(StringUtils.formatTime(header.createTime));
                rimholder.timeText.setText(" " + header.postCount);
                rimholder.timeText.setTag(header);
                rimholder.timeText.setOnClickListener(clickListener);
                rimholder.countText.setTag(header);
                rimholder.countText.setOnClickListener(clickListener);
                // The tagLayout appears under the header only while there are no reply rows, for
                // example when items is null or empty and the content count is 0.
                if (getContentCount() <= 0) {
                    rimholder.tagLayout.setVisibility(View.VISIBLE);
                } else {
                    rimholder.tagLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            QDLog.exception(e);
        }
    }

    @Override
    protected void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // position indexes items directly; a null items list leaves rim null, so the row is
            // left unbound.
            ForumPost rim = null;
            if (items != null) {
                rim = items.get(position);
            }

            if (rim != null) {
                MessageViewHolder rimholder = (MessageViewHolder) holder;
                // showDivider is read at bind time, so setShowDivider affects only rows bound
                // after the call.
                if (showDivider) {
                    rimholder.divider.setVisibility(View.VISIBLE);
                } else {
                    rimholder.divider.setVisibility(View.GONE);
                }
                rimholder.timeText.setTag(rim);
                rimholder.timeText.setOnClickListener(clickListener);
                rimholder.countText.setTag(rim);
                rimholder.countText.setOnClickListener(clickListener);
                // 设置帖子时间、来源
                String strTime = rim.from;
                if (!TextUtils.isEmpty(strTime)) {
                    // Made visible explicitly because a recycled holder may still be hidden from
                    // an earlier post that had no source.
                    rimholder.statusText.setVisibility(View.VISIBLE);
                    rimholder.statusText.setText(this.context.getString(R.string.from_from) + strTime);
                } else {
                    rimholder.statusText.setVisibility(View.GONE);
                }

                // 字体颜色
                String color = rim.avatar;
                rimholder.messageText.setMaxLines(Integer.MAX_VALUE);
                if (!TextUtils.isEmpty(color)) {
                    rimholder.messageText.setTextColor(Color.parseColor(color));
                }

                rimholder.messageText.setRichText(rim.content, false);

                String avatar = rim.userHeadIcon;

                if (!TextUtils.isEmpty(avatar)) {
                    rimholder.avatarImage.setVisibility(View.VISIBLE);
                    rimholder.avatarImage.setImageUrl(avatar);
                } else {
                    rimholder.avatarImage.setVisibility(View.GONE);
                }

                rimholder.nameText.setText(rim.userName);

                rimholder.titleText.setText(StringUtils.formatTime(rim.createTime));
            }
        } catch (Exception e) {
            QDLog.exception(e);
        }
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

}
