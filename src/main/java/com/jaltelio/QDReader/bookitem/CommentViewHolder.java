/*
 * Holds references to the views of a comment row: a header cover, several layout sections, title,
 * date and count texts, avatar and badge images, a tag strip, and comment and reply bubbles. The
 * constructor only calls bindViews. This holder sets no data or listeners itself; the fields are
 * public so that whatever binds the row writes to them directly.
 */
package com.jaltelio.QDReader.bookitem;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDBubbleView;
import com.jaltelio.QDReader.widget.QDImageView;

public class CommentViewHolder extends ItemViewHolder {

    public CommentViewHolder(View v) {
        super(v);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }

        // Runs once per created holder, after super(v), so the view lookups are not repeated on
        // each bind.
        bindViews(v);
    }

    public RelativeLayout topLayout;
    public RelativeLayout midLayout;
    public RelativeLayout bottomLayout;

    public LinearLayout footerLayout;
    public TextView titleText2;
    public RelativeLayout extraLayout;
    public View headerView;

    public TextView subTitleText;
    public TextView dateText;
    public TextView countText;
    public TextView countLabel;
    public QDImageView avatarImage;
    public QDImageView badgeImage;
    public TextView nameText;
    public TextView timeText;

    public LinearLayout tagLayout;
    public TextView tagText;
    public QDBubbleView commentBubble;
    public QDBubbleView replyBubble;

    /**
     * Public, so it can be called again to point the same fields at a different root view. Any id
     * missing from that layout leaves its field null, because findViewById returns null when
     * nothing matches.
     */
    public void bindViews(View v) {
        headerView = v.findViewById(R.id.top_bg_cover);
        topLayout = (RelativeLayout)v.findViewById(R.id.topLayout);
        midLayout = (RelativeLayout)v.findViewById(R.id.midLayout);
        bottomLayout = (RelativeLayout)v.findViewById(R.id.bottomLayout);
        extraLayout = (RelativeLayout)v.findViewById(R.id.extraLayout);
        footerLayout = (LinearLayout)v.findViewById(R.id.footerLayout);

        titleText2 = (TextView)v.findViewById(R.id.titleText2);
        subTitleText = (TextView)v.findViewById(R.id.subTitleText);
        dateText = (TextView)v.findViewById(R.id.dateText);
        countText = (TextView)v.findViewById(R.id.countText);
        countLabel = (TextView)v.findViewById(R.id.countLabel);
        avatarImage = (QDImageView)v.findViewById(R.id.avatarImage);
        badgeImage = (QDImageView)v.findViewById(R.id.badge_iv);
        nameText = (TextView)v.findViewById(R.id.nameText);
        timeText = (TextView)v.findViewById(R.id.timeText);

        tagLayout = (LinearLayout)v.findViewById(R.id.tagsLayout);
        tagText = (TextView)v.findViewById(R.id.tagText);

        commentBubble = (QDBubbleView)v.findViewById(R.id.commentBubble);
        replyBubble = (QDBubbleView)v.findViewById(R.id.replyBubble);
    }

}
