/*
 * Feeds chat messages to a RecyclerView through LoadMoreAdapter, with no header, footer or
 * load-more rows, and decides which message rows show a time label. getContentViewType maps each
 * message to one of five row layouts, createContentViewHolder inflates the matching holder, and
 * bindContentViewHolder hands the message to it. Each holder gets this adapter as its
 * DiscussItemListener. onTimeBound, that listener's callback, checks the shared timeGroups list,
 * hides the label when the time falls inside a known group, and otherwise shows a formatted time
 * and may add a group. buildTimeGroups can prefill the list from all messages, and clearTimeGroups
 * empties it.
 */
package com.jaltelio.QDReader.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.DiscussAreaActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.bookitem.DiscussHolder;
import com.jaltelio.QDReader.bookitem.DiscussItemListener;
import com.jaltelio.QDReader.bookitem.ImageDiscussHolder;
import com.jaltelio.QDReader.bookitem.QuoteHolder;
import com.jaltelio.QDReader.components.entity.ChatMessage;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DiscussTimeAdapter extends LoadMoreAdapter implements DiscussItemListener {

    BaseActivity activity;
    private DiscussAreaActivity discussActivity;
    private int mode;
    private ArrayList<ChatMessage> items;
    private ArrayList<TimeGroup> timeGroups;
    /**
     * Five minutes in milliseconds, 5 × 60 × 1000 = 300000; in buildTimeGroups a message opens a
     * new group when it is more than this after the current group's start.
     */
    private final long groupIntervalMs = 5 * 60 * 1000;

    /**
     * View type ids shared by getContentViewType and createContentViewHolder; 2 is unused, and
     * typeLeftNormal equals the default 0.
     */
    private final int typeLeftNormal = 0;
    private final int typeLeftHighlight = 1;
    private final int typeRightNormal = 3;
    private final int typeRightHighlight = 4;
    private final int typeSeparator = 5;



    public DiscussTimeAdapter(Context context, ArrayList<ChatMessage> items, int mode) {
        super(context);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.timeGroups = new ArrayList<TimeGroup>();
        // Both casts must succeed, so the context has to be a DiscussAreaActivity that is also a
        // BaseActivity, or construction throws ClassCastException.
        this.activity = (BaseActivity) context;
        this.mode = mode;
        this.discussActivity = (DiscussAreaActivity) context;
        this.items = items;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * isSelf messages get the left types and others get the right types. Text (type 0) gets the
     * plain-text row (ImageDiscussHolder), a red packet (type 1) the DiscussHolder row. Message
     * types 2 and 3 both get the separator. An unknown type, or a position past the list, stays
     * at 0, which is typeLeftNormal.
     */
    @Override
    public int getContentViewType(int position) {
        int viewType = 0;

        if (this.items != null && this.items.size() > position) {
            ChatMessage message = this.items.get(position);
            if (message.isSelf) {
                switch (message.type) {
                    case 0:
                        viewType = typeLeftHighlight;
                        break;
                    case 1:
                        viewType = typeLeftNormal;
                        break;
                    case 2:
                        viewType = typeSeparator;
                        break;
                    case 3:
                        viewType = typeSeparator;
                        break;
                    default:
                        viewType = typeLeftNormal;
                        break;
                }
            } else {
                switch (message.type) {
                    case 0:
                        viewType = typeRightHighlight;
                        break;
                    case 1:
                        viewType = typeRightNormal;
                        break;
                    case 2:
                        viewType = typeSeparator;
                        break;
                    case 3:
                        viewType = typeSeparator;
                        break;
                    default:
                        break;
                }
            }
        }

        return viewType;
    }

    @Override
    protected int getHeaderCount() {
        return 0;
    }

    @Override
    protected int getContentCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    protected int getFooterCount() {
        return 0;
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        View contentView;
        RecyclerView.ViewHolder holder = null;

        // A viewType outside the five constants leaves holder null.
        switch (viewType) {
            case typeLeftNormal:
                // Inflating with a null parent means the row root's layout_* attributes are not
                // applied by inflate.
                contentView = this.inflater.inflate(R.layout.item_discuss_left, null);
                // The third argument is 0 for the left rows and 1 for the right rows.
                holder = new DiscussHolder(this.discussActivity, contentView, 0, this);
                break;
            case typeLeftHighlight:
                contentView = this.inflater.inflate(R.layout.item_discuss_highlight_left, null);
                holder = new ImageDiscussHolder(this.discussActivity, contentView, 0, this);
                break;
            case typeRightNormal:
                contentView = this.inflater.inflate(R.layout.item_discuss_right, null);
                holder =  new DiscussHolder(this.discussActivity, contentView, 1, this);
               break;
            case typeRightHighlight:
                contentView = this.inflater.inflate(R.layout.item_discuss_highlight_right, null);
                holder = new ImageDiscussHolder(this.discussActivity, contentView, 1, this);
                break;
            case typeSeparator:
                contentView = this.inflater.inflate(R.layout.item_discuss_separator, null);
                holder = new QuoteHolder(this.discussActivity, contentView);
                break;
        }

        return holder;
    }

    @Override
    protected RecyclerView.ViewHolder createLoadMoreViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void bindHeaderViewHolder(RecyclerView.ViewHolder holder, final int position) {
    }

    @Override
    protected void bindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Skips positions past the list, for example position 5 with 5 items, and a null list.
        if (items == null || position > items.size() - 1) {
            return;
        }

        // Every holder type gets the same message; the chain only picks the bind method of the
        // concrete class.
        if (holder instanceof DiscussHolder) {
            DiscussHolder dish = (DiscussHolder) holder;
            dish.bind(items.get(position));
        } else if (holder instanceof ImageDiscussHolder) {
            ImageDiscussHolder imh = (ImageDiscussHolder) holder;
            imh.bind(items.get(position));
        } else if (holder instanceof QuoteHolder) {
            QuoteHolder qh = (QuoteHolder) holder;
            qh.bind(items.get(position));
        }
    }

    @Override
    protected void bindLoadMoreViewHolder(RecyclerView.ViewHolder holder, final int position) {
    }

    /**
     * Walks the messages in list order and opens a group at the first message and at each later
     * one more than five minutes past the current group start. For example, times 0:00, 0:03 and
     * 0:07 give groups at 0:00 and 0:07. A timeSpan of 0 leaves lastTime at 0, so the next message
     * also opens a group. A null or empty list returns before clearing, so the old groups stay.
     */
    public void buildTimeGroups()
    {
        if (items == null || items.isEmpty()) {
            return;
        }

        clearTimeGroups();

        long lastTime = 0;
        for (ChatMessage item : items) {
            if (lastTime == 0) {
                timeGroups.add(new TimeGroup(this, item.timeSpan));
                lastTime = item.timeSpan;
            } else if (item.timeSpan > lastTime + groupIntervalMs) {
                timeGroups.add(new TimeGroup(this, item.timeSpan));
                lastTime = item.timeSpan;
            }
        }
    }

    // The time label is hidden when the time falls inside an existing group.
    @Override
    public void onTimeBound(TextView view, long time) {
        boolean hitTime = false;
        // contains excludes a group's own start. A time equal to a group start is therefore not
        // hit, and its label shows. newGroup turning false stops a second group with the same
        // start from being added.
        boolean newGroup = true;

        // The loop stops at the first group that contains the time, so only the start matches seen
        // before that group count.
        for (TimeGroup group : timeGroups) {
            if (time == group.time) {
                newGroup = false;
            }
            if (group.contains(time)) {
                hitTime = true;
                break;
            }
        }

        if (hitTime) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            if (newGroup) {
                // A time that hits no group and matches no start opens a new five-minute window,
                // so later times inside it get hidden.
                timeGroups.add(new TimeGroup(this, time));
            }
            view.setText(formatTime(time));
        }
    }

    /**
     * Picks the label by distance from now. Within five minutes either side gives the simple_time
     * string; otherwise today gives HH:mm, the isYesterday case MM-dd HH:mm, and anything else the
     * full date. For example, 10:00 seen at 10:03 gives simple_time, and seen at 14:00 the same
     * day gives 10:00. SimpleDateFormat uses the default locale and time zone.
     */
    private String formatTime(long time) {
        long now = System.currentTimeMillis();
        Date date = new Date(time);
        if (Math.abs(System.currentTimeMillis() - time) < 5 * 60 * 1000) {
            return this.discussActivity.getString(R.string.simple_time);
        } else if (StringUtils.isToday(time, now)) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            return format.format(date);
        } else if (StringUtils.isYesterday(time, now - 3600 * 24 * 1000)) {
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
            return format.format(date);
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return format.format(date);
        }
    }

    /**
     * Empties the groups so the next binds or buildTimeGroups start from nothing.
     */
    public void clearTimeGroups() {
        timeGroups.clear();
    }
}
