/*
 * Looks up and keeps the child views of a review row, given a MessageAdapter and the inflated row
 * view. The constructor sets up the avatar's placeholders and rounded corners and the content
 * view's link listener, so binding only needs to fill in values.
 */
package com.jaltelio.QDReader.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.widget.QDImageView;
import com.jaltelio.QDReader.widget.QDMessageTextView;

class BookReviewHolder
  extends RecyclerView.ViewHolder
{
  
  QDImageView imageView;
  
  QDImageView avatarImage;
  
  TextView actionText;
  
  QDMessageTextView contentView;
  
  RelativeLayout rootView;
  
  RelativeLayout actionLayout;
  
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
    this.avatarImage = ((QDImageView)paramView.findViewById(2131362590));
    this.avatarImage.setPlaceholders(2130838078, 2130838078);
    // A 3 dp corner radius, converted to pixels with the adapter's context, so the adapter's
    // context must be set before holders are built.
    this.avatarImage.setRectRadius(DensityUtil.dip2px(paramMessageAdapter.context, 3.0F));
    this.titleView = ((TextView)paramView.findViewById(2131362587));
    this.timeView = ((TextView)paramView.findViewById(2131362830));
    this.contentView = ((QDMessageTextView)paramView.findViewById(2131362589));
    // Link taps in the review text go to the adapter's shared linkListener, so it must exist before
    // holders are created.
    this.contentView.setListener(paramMessageAdapter.linkListener);
    this.actionLayout = ((RelativeLayout)paramView.findViewById(2131362831));
    this.actionText = ((TextView)paramView.findViewById(2131362832));
    this.rootView = ((RelativeLayout)paramView.findViewById(2131362588));
    this.imageView = ((QDImageView)paramView.findViewById(2131362834));
    // Both placeholder arguments are -1 for the attached image, unlike the avatar's resource
    // placeholders.
    this.imageView.setPlaceholders(-1, -1);
  }
}
