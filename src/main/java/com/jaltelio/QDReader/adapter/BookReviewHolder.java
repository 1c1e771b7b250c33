package com.jaltelio.QDReader.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.core.util.DensityUtil;
import com.jaltelio.QDReader.widget.QDImageView;
import com.jaltelio.QDReader.widget.QDMessageTextView;

/**
 * Holder for a review row: cover, title, time, reply and like areas, a count and an avatar, all
 * found once at creation.
 */
class BookReviewHolder
  extends RecyclerView.ViewHolder
{
  
  QDImageView avatarView;
  
  QDImageView coverImage;
  
  TextView countText;
  
  QDMessageTextView contentView;
  
  RelativeLayout likeLayout;
  
  RelativeLayout replyLayout;
  
  final MessageAdapter adapter;
  
  TextView timeView;
  
  TextView titleView;
  
  public BookReviewHolder(MessageAdapter paramMessageAdapter, View paramView)
  {
    super(paramView);
    adapter = paramMessageAdapter;
    if (com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses.DO_VERIFY_CLASSES)
    {
      System.out.print(com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad.class);
    }
    this.coverImage = ((QDImageView)paramView.findViewById(2131362590));
    this.coverImage.setPlaceholders(2130838078, 2130838078);
    this.coverImage.setRectRadius(DensityUtil.dip2px(paramMessageAdapter.context, 3.0F));
    this.titleView = ((TextView)paramView.findViewById(2131362587));
    this.timeView = ((TextView)paramView.findViewById(2131362830));
    this.contentView = ((QDMessageTextView)paramView.findViewById(2131362589));
    // Link taps in the review text go to the adapter's shared linkHandler, so it must exist before
    // holders are created.
    this.contentView.setListener(paramMessageAdapter.linkHandler);
    this.replyLayout = ((RelativeLayout)paramView.findViewById(2131362831));
    this.countText = ((TextView)paramView.findViewById(2131362832));
    this.likeLayout = ((RelativeLayout)paramView.findViewById(2131362588));
    this.avatarView = ((QDImageView)paramView.findViewById(2131362834));
    // The avatar gets -1 for both placeholder arguments, unlike the cover.
    this.avatarView.setPlaceholders(-1, -1);
  }
}
