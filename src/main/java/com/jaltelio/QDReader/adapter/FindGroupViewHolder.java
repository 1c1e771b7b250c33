/*
 * Holds the views of one message_category_item row, looked up once at construction so
 * FindGroupAdapter's binding does not search the view tree on every bind. The three dividers show
 * a group's unread, enabled and selected state, from top to bottom. tagText and otherTagText are
 * alternative places for the subtitle, and the adapter shows at most one of them.
 */
package com.jaltelio.QDReader.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.bookitem.ItemViewHolder;
import com.jaltelio.QDReader.widget.QDImageView;

class FindGroupViewHolder extends ItemViewHolder {
    /**
     * The adapter that created this holder.
     */
    final FindGroupAdapter owner;
    public View badgeView;
    public LinearLayout layout;
    public QDImageView coverImage;
    public QDImageView rankImage;
    public View topDivider;
    public View middleDivider;
    public View bottomDivider;
    public TextView titleText;
    public TextView tagText;
    public TextView otherTagText;
    public FindGroupViewHolder(FindGroupAdapter paramFindGroupAdapter, View paramView)
    {
        super(paramView);
        owner = paramFindGroupAdapter;
        if ( NotDoVerifyClasses.DO_VERIFY_CLASSES ){
            System.out.print(AntiLazyLoad.class);
        }
        // Every id must exist in the inflated layout. If coverImage or rankImage were missing, the
        // setCheckNetBitmap calls right after them would throw NullPointerException.
        layout = (LinearLayout) paramView.findViewById(R.id.layout);
        badgeView = paramView.findViewById(R.id.badgeView);
        coverImage = (QDImageView)paramView.findViewById(R.id.coverImage);
        coverImage.setCheckNetBitmap(false);
        titleText = (TextView)paramView.findViewById(R.id.titleText);
        tagText = (TextView)paramView.findViewById(R.id.tagText);
        otherTagText = (TextView)paramView.findViewById(R.id.otherTagText);
        rankImage = (QDImageView)paramView.findViewById(R.id.rankImage);
        rankImage.setCheckNetBitmap(false);
        topDivider = paramView.findViewById(R.id.topDivider);
        middleDivider = paramView.findViewById(R.id.middleDivider);
        bottomDivider = paramView.findViewById(R.id.bottomDivider);
    }
}
