/*
 * Holds the views of a message row: a container, title, name, time, count and status texts, a
 * message text view, a round avatar, an icon, a tag strip and a divider. The constructor looks
 * them up once through bindViews. bindViews also sets the avatar's shape and placeholders, so
 * binding code only has to supply the image.
 */
package com.jaltelio.QDReader.bookitem;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDImageView;
import com.jaltelio.QDReader.widget.QDMessageTextView;

public class MessageViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout container;
    public TextView nameText;
    public TextView titleText;
    public TextView timeText;
    public TextView countText;
    public TextView statusText;
    public QDMessageTextView messageText;
    public QDImageView avatarImage;
    public ImageView iconImage;
    public LinearLayout tagLayout;
    public TextView tagText;
    public View divider;

    public MessageViewHolder(View v) {
        super(v);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }

        // bindViews is protected and called from the constructor. A subclass override therefore
        // runs before that subclass's own field initializers have been applied.
        bindViews(v);
    }

    protected void bindViews(View v) {
        container = (RelativeLayout)v.findViewById(R.id.container);
        messageText = (QDMessageTextView)v.findViewById(R.id.messageText);
        titleText = (TextView)v.findViewById(R.id.message_title_text);
        nameText = (TextView)v.findViewById(R.id.message_name_text);
        timeText = (TextView)v.findViewById(R.id.message_time_text);
        countText = (TextView)v.findViewById(R.id.message_count_text);
        statusText = (TextView)v.findViewById(R.id.message_status_text);
        avatarImage = (QDImageView)v.findViewById(R.id.message_avatar_image);
        // Circle shape and default user placeholders are set once here, at creation, rather than
        // on each bind.
        avatarImage.setCircle();
        avatarImage.setPlaceholders(R.drawable.user_default_ic, R.drawable.user_default_ic);
        iconImage = (ImageView)v.findViewById(R.id.img_message_icon);
        tagLayout = (LinearLayout)v.findViewById(R.id.tagsLayout);
        tagText = (TextView)v.findViewById(R.id.message_tag_text);
        divider = v.findViewById(R.id.divider);
    }
}
