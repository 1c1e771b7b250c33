/*
 * Shows a conversation of NoticeMessage items in four row layouts, with no header or footer rows.
 * getContentViewType picks a layout for each message, createContentViewHolder inflates the
 * matching holder, and bindContentViewHolder dispatches on the holder's class to one of four bind
 * methods. Each bind method calls bindSectionTime, which works on the shared sections list of time
 * windows: buildSections seeds it from the messages, and binding adds a window for any time that
 * no window covers, showing a time label only on such rows. Clicks go through small listener
 * classes, many of which call back into the MsgActivity.
 */
package com.jaltelio.QDReader.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.jaltelio.QDReader.MsgActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.entity.BookItemInfo;
import com.jaltelio.QDReader.components.entity.NoticeMessage;
import com.jaltelio.QDReader.components.entity.NoticePart;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.widget.OnMessageLinkListener;
import com.jaltelio.QDReader.widget.QDImageView;

import java.util.ArrayList;

public class MessageAdapter extends LoadMoreAdapter {

    /**
     * Held by reference; getContentCount and every bind read it directly, so it must not be null.
     */
    private ArrayList<NoticeMessage> messages;
    private String avatarUrl;

    Integer viewType = 0;

    String timeLabel = "";
    String dateLabel = "";
    String titleText = "";

    /**
     * 5 * 60 * 1000 = 300000 ms, the distance from a window's start beyond which buildSections
     * opens a new window.
     */
    private final long sectionGapMillis = 5 * 60 * 1000;

    private final int viewTypeComment = 0;
    private final int viewTypeProgress = 1;
    private final int viewTypeReview = 2;
    private final int viewTypeBook = 3;

    /**
     * Read and extended by bindSectionTime; because binding adds to it, clearSections and
     * buildSections are the way to reset it.
     */
    private ArrayList<TimeWindow> sections = new ArrayList<TimeWindow>();

    OnMessageLinkListener linkListener = new LinkActionHandler(this);

    Context context3;
    MsgActivity activity;

    /**
     * The context must be a MsgActivity, since the cast here throws ClassCastException for any
     * other Context.
     */
    public MessageAdapter(Context context, ArrayList<NoticeMessage> messages) {
        super(context);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.context3 = context;
        this.activity = (MsgActivity) context;
        this.messages = messages;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever messages are inserted or removed
        // before it.
        return position;
    }

    /**
     * Only empties the window list; buildSections or later binds refill it.
     */
    public void clearSections() {
        sections.clear();
    }

    @Override
    public int getContentViewType(int position) {

        int result = viewTypeComment;
        NoticeMessage message = messages.get(position);

        // This check comes first, so it wins over formatType: for example, a message with
        // formatType 1 and senderFrom 2 still gets viewTypeProgress.
        if (message.senderFrom != 0 || message.senderId == message.userId) {
            return viewTypeProgress;
        }

        result = viewTypeComment;

        // Otherwise formatType 1 selects the image review layout, 3 selects the recommended book
        // list, and any other value selects the plain comment layout.
        if (message.formatType == 1) {
            result = viewTypeReview;
        } else if (message.formatType == 3) {
            result = viewTypeBook;
        }

        return result;
    }

    public void buildSections() {

        ArrayList<NoticeMessage> list = messages;

        // An empty list leaves the existing windows in place rather than clearing them.
        if (list.size() > 0) {

            sections.clear();

            // last == 0 means no window has been opened yet, so a message with time 0 leaves last
            // at 0 and the next message opens another window.
            long last = 0;
            for (NoticeMessage message : list) {
                if (last == 0) {
                    sections.add(new TimeWindow(this, message.time));
                    last = message.time;
                } else {
                    // Times are compared with the latest window start, not with the previous
                    // message. For example, times 1000, 200000 and 400000 give windows at 1000 and
                    // 400000, since 400000 exceeds 1000 + 300000.
                    if (message.time > last + sectionGapMillis) {
                        sections.add(new TimeWindow(this, message.time));
                        last = message.time;
                    }
                }
            }
        }

    }

    /**
     * Hides the label when any window's isWithin accepts the time. Otherwise it shows the
     * formatted time and records a new window starting there, unless one already starts at exactly
     * that time. Since binding adds windows, which rows get a label depends on the order in which
     * they are bound.
     */
    private void bindSectionTime(TextView timeText, long time) {

        boolean containsTime = false;
        boolean addNewSection = true;

        for (TimeWindow window : sections) {
            if (time == window.startTime) {
                addNewSection = false;
            }
            // The break stops at the first window that covers the time; addNewSection matters only
            // when nothing covers the time, and then every window has been checked.
            if (window.isWithin(time)) {
                containsTime = true;
                break;
            }
        }

        if (containsTime) {
            timeText.setVisibility(View.GONE);
        } else {
            timeText.setVisibility(View.VISIBLE);
            if (addNewSection) {
                sections.add(new TimeWindow(this, time));
            }
            timeText.setText(com.jaltelio.QDReader.core.text.StringUtils.formatMessageTime(time));
        }
    }

    private LayoutParams itemLayoutParams;

    /**
     * The comment layout's action label as first inflated, used when a message has no usable
     * actionTitle.
     */
    private CharSequence defaultActionText;

    private void bindTextItem(RecyclerView.ViewHolder xholder, NoticeMessage message, int position) {

        RecomCommentHolder holder = (RecomCommentHolder) xholder;
        // Only the last content row gets 20dp of bottom padding; the else branch resets it to 0
        // because holders are reused across positions.
        if (position == getContentCount() - 1) { // last item
            holder.rootView.setPadding(holder.rootView.getPaddingLeft(), holder.rootView.getPaddingTop(),
                    holder.rootView.getPaddingRight(), DensityUtil.dip2px(context, 20));
        } else {
            holder.rootView.setPadding(holder.rootView.getPaddingLeft(), holder.rootView.getPaddingTop(),
                    holder.rootView.getPaddingRight(), DensityUtil.dip2px(context, 0));
        }

        // A title that is empty or equals "null" in any case hides the title view.
        if (!"null".equalsIgnoreCase(message.title) && !"".equalsIgnoreCase(message.title)) {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(message.title);
        } else {
            holder.titleView.setVisibility(View.GONE);
        }

        holder.contentView.setRichText(message.content, true);
        bindSectionTime(holder.timeView, message.time);

        // The body's top margin is 7dp when the time label shows and 14dp when it is hidden. It is
        // set on every bind so it replaces whatever a recycled row had.
        if (holder.timeView.getVisibility() == View.VISIBLE) {
            itemLayoutParams = (LayoutParams) holder.bodyView.getLayoutParams();
            itemLayoutParams.topMargin = DensityUtil.dip2px(context, 7);
            holder.bodyView.setLayoutParams(itemLayoutParams);
        } else {
            itemLayoutParams = (LayoutParams) holder.bodyView.getLayoutParams();
            itemLayoutParams.topMargin = DensityUtil.dip2px(context, 14);
            holder.bodyView.setLayoutParams(itemLayoutParams);
        }

        if (avatarUrl != null && avatarUrl.length() > 0) {
            holder.coverImage.setImageUrl(avatarUrl);
        }

        // The action row shows only for a non-empty actionUrl that is not the literal "null". Its
        // label falls back to defaultActionText when actionTitle is null, empty or "null".
        if (message.actionUrl != null && message.actionUrl.length() > 0
                && !"null".equals(message.actionUrl)) {
            if (message.actionTitle != null && !"null".equals(message.actionTitle)
                    && !"".equals(message.actionTitle)) {
                holder.actionText.setText(message.actionTitle);
            } else {
                holder.actionText.setText(defaultActionText);
            }
            holder.actionLayout.setVisibility(View.VISIBLE);
            holder.contentView.setMinWidth(DensityUtil.dip2px(context3, 100));
        } else {
            holder.actionLayout.setVisibility(View.GONE);
            holder.contentView.setMinWidth(0);
        }

        holder.bodyView.setOnClickListener(new MessageItemClickListener(this, message));
    }

    private void bindImageItem(RecyclerView.ViewHolder xholder, NoticeMessage message) {

        BookReviewHolder holder = (BookReviewHolder) xholder;

        // Height is reset to 0 and the image hidden first, so a recycled row never keeps the
        // previous message's picture size; ImageSizeListener sets the real height once the bitmap
        // loads.
        LayoutParams imageLP = (LayoutParams) holder.imageView.getLayoutParams();
        imageLP.height = 0;
        holder.imageView.setLayoutParams(imageLP);

        holder.imageView.setVisibility(View.GONE);

        if (message.formatType == 1) {
            if (message.imageUrl != null) {
                holder.imageView.setListener(new ImageSizeListener(this, holder));
                holder.imageView.setImageUrl(message.imageUrl);
                holder.imageView.setVisibility(View.VISIBLE);
            } else {
                holder.imageView.setVisibility(View.GONE);
            }
        } else {
            holder.imageView.setVisibility(View.GONE);
        }

        if (!"null".equalsIgnoreCase(message.title) && !"".equalsIgnoreCase(message.title)) {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(message.title);
        } else {
            holder.titleView.setVisibility(View.GONE);
        }

        holder.contentView.setRichText(message.content, true);

        bindSectionTime(holder.timeView, message.time);

        if (avatarUrl != null && avatarUrl.length() > 0) {
            holder.avatarImage.setImageUrl(avatarUrl);
        }

        if (message.actionUrl != null && message.actionUrl.length() > 0
                && !"null".equals(message.actionUrl)) {
            if (message.actionTitle != null && !"null".equals(message.actionTitle)
                    && !"".equals(message.actionTitle)) {
                holder.actionText.setText(message.actionTitle);
            }
            holder.actionLayout.setVisibility(View.VISIBLE);
        } else {
            holder.actionLayout.setVisibility(View.GONE);
        }

        holder.rootView.setOnClickListener(new MessageCoverClickListener(this, message));
    }

    private void bindListItem(RecyclerView.ViewHolder xholder, NoticeMessage message, int position) {

        RecomBookHolder holder = (RecomBookHolder) xholder;

        bindSectionTime(holder.timeView, message.time);

        if (avatarUrl != null && avatarUrl.length() > 0) {
            holder.avatarImage.setImageUrl(avatarUrl);
        }

        if (!"null".equalsIgnoreCase(message.title) && !"".equalsIgnoreCase(message.title)) {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(message.title);
        } else {
            holder.titleView.setVisibility(View.GONE);
        }

        // Book-list rows show the content as plain text, unlike the rich text the other row kinds
        // use.
        holder.contentView.setText(message.content);

        if (message.actionUrl != null && message.actionUrl.length() > 0
                && !"null".equals(message.actionUrl)) {
            if (message.actionTitle != null && !"null".equals(message.actionTitle)
                    && !"".equals(message.actionTitle)) {
                holder.actionText.setText(message.actionTitle);
            }
            holder.actionLayout.setVisibility(View.VISIBLE);
        } else {
            holder.actionLayout.setVisibility(View.GONE);
        }

        // Old part views are removed before rebuilding so a recycled row drops the previous
        // message's books. Each NoticePart then gets a freshly inflated view with its own click
        // listener.
        holder.partsContainer.removeAllViews();
        for (NoticePart part : message.parts) {
            View containerView = createBookView(part);
            holder.partsContainer.addView(containerView);
            bindClick(containerView, part.partId);
        }

        holder.rootView.setOnClickListener(new MessageButtonClickListener(this, message));
    }

    private void bindActionItem(RecyclerView.ViewHolder xholder, NoticeMessage message) {

        ProgressItemHolder holder = (ProgressItemHolder) xholder;

        // Progress rows use msgBody rather than content, and take the avatar from QDUserManager's
        // head image URL instead of avatarUrl.
        holder.contentView.setRichText(message.msgBody, true);

        // Both apply only in state 0 (not yet accepted by the server): while it is being sent
        // (isRead) the progress bar shows, after a failed send the retry icon. Other states hide
        // both but keep their space.
        if (message.state == 0 && message.isRead) {
            holder.progressBar.setVisibility(View.VISIBLE);
        } else {
            holder.progressBar.setVisibility(View.INVISIBLE);
        }

        if (message.state == 0 && !message.isRead) {
            holder.retryIcon.setVisibility(View.VISIBLE);
        } else {
            holder.retryIcon.setVisibility(View.INVISIBLE);
        }

        // Tapping the text can resend a failed message, while the root gets an empty listener so
        // taps elsewhere do nothing.
        holder.contentView.setOnClickListener(new MessageToggleClickListener(this, message));

        holder.rootView.setOnClickListener(new NoopClickListener(this));

        holder.avatarImage.setImageUrl(QDUserManager.getInstance().getHeadImageUrl());
        bindSectionTime(holder.timeView, message.time);
    }

    /**
     * Fills a new view with the part's name, partUrl in the author view and partExtra in the date
     * view. The holder tag is then replaced by a BookItemInfo carrying the cover and part id,
     * which MessageTagClickListener reads on click.
     */
    public View createBookView(NoticePart part) {
        RecomItemHolder holder = new RecomItemHolder(this);
        LayoutInflater inflate = (LayoutInflater) context3.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflate.inflate(R.layout.msg_item_recommended, null);
        holder.summaryView = (TextView) v.findViewById(R.id.txtRecommendedMsg);
        holder.coverImage = (QDImageView) v.findViewById(R.id.recommendbookimage);
        holder.titleView = (TextView) v.findViewById(R.id.txtRecommendedBookName);
        holder.authorView = (TextView) v.findViewById(R.id.txtRecommendedAuthor);
        holder.dateView = (TextView) v.findViewById(R.id.txtRecommendedtime);
        v.setTag(holder);

        holder.titleView.setText(part.partName);
        holder.authorView.setText(part.partUrl);
        holder.dateView.setText(part.partExtra);
        holder.coverImage.setBookid(part.partId);
        v.setTag(new BookItemInfo(holder.coverImage, part.partId));

        return v;
    }

    /**
     * The bookId becomes the listener's position, which is later passed to BookRecommendation.
     */
    public void bindClick(View containerView, int bookId) {
        containerView.setOnClickListener(new MessageTagClickListener(this, bookId));
    }

    @Override
    protected int getHeaderCount() {
        return 0;
    }

    @Override
    protected int getFooterCount() {
        return 0;
    }

    @Override
    protected int getContentCount() {
        return messages.size();
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder createLoadMoreViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Each case inflates its layout without a parent; any other viewType returns null.
        switch (viewType) {
            case viewTypeComment:
                View xView = inflater.inflate(R.layout.msg_item_bookreview, null);
                holder = new RecomCommentHolder(this, xView);
                // Read right after inflation, before any bind has replaced the label with a
                // message's actionTitle.
                defaultActionText = ((RecomCommentHolder) holder).actionText.getText();
                break;
            case viewTypeProgress:
                View pView = inflater.inflate(R.layout.msg_item_true_message, null);
                holder = new ProgressItemHolder(this, pView);
                break;
            case viewTypeReview:
                View yView = inflater.inflate(R.layout.msg_item_image_review, null);
                holder = new BookReviewHolder(this, yView);
                break;
            case viewTypeBook:
                View zView = inflater.inflate(R.layout.msg_item_recommended_list, null);
                holder = new RecomBookHolder(this, zView);
                break;
        }

        return holder;
    }

    @Override
    protected void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void bindLoadMoreViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Dispatches on the holder's class rather than the view type; the four classes map one to
        // one onto the four types created in createContentViewHolder.
        if (holder instanceof RecomCommentHolder) {
            bindTextItem(holder, messages.get(position), position);
        } else if (holder instanceof ProgressItemHolder) {
            bindActionItem(holder, messages.get(position));
        } else if (holder instanceof BookReviewHolder) {
            bindImageItem(holder, messages.get(position));
        } else if (holder instanceof RecomBookHolder) {
            bindListItem(holder, messages.get(position), position);
        }

    }

}
