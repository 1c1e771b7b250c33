/*
 * Builds one message row that has a cover image, title, time, link-aware content, an action area
 * and two nested layouts. The constructor also sets up the cover's placeholders and 3 dp rounded
 * corners.
 */
package com.jaltelio.QDReader.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.widget.QDImageView;
import com.jaltelio.QDReader.widget.QDMessageTextView;

/**
 * Finds every child view once at creation, so binding only sets content. Reads adapter.context and
 * adapter.linkListener, so both must be set before holders are built.
 */
class RecomCommentHolder
  extends RecyclerView.ViewHolder
{
  
  TextView timeView;
  
  QDImageView coverImage;
  
  QDMessageTextView contentView;
  
  RelativeLayout bodyView;
  
  RelativeLayout rootView;
  
  final MessageAdapter adapter;
  
  RelativeLayout actionLayout;
  
  TextView actionText;
  
  TextView titleView;
  
  public RecomCommentHolder(MessageAdapter paramMessageAdapter, View paramView)
  {
    super(paramView);
    adapter = paramMessageAdapter;
    if (com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses.DO_VERIFY_CLASSES)
    {
      System.out.print(com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad.class);
    }
    this.coverImage = ((QDImageView)paramView.findViewById(2131362590));
    this.coverImage.setPlaceholders(2130838078, 2130838078);
    // The corner radius is 3 dp converted to pixels through the adapter's context.
    this.coverImage.setRectRadius(DensityUtil.dip2px(paramMessageAdapter.context, 3.0F));
    this.titleView = ((TextView)paramView.findViewById(2131362587));
    this.timeView = ((TextView)paramView.findViewById(2131362830));
    this.contentView = ((QDMessageTextView)paramView.findViewById(2131362589));
    this.contentView.setListener(paramMessageAdapter.linkListener);
    this.actionText = ((TextView)paramView.findViewById(2131362832));
    this.actionLayout = ((RelativeLayout)paramView.findViewById(2131362831));
    this.bodyView = ((RelativeLayout)paramView.findViewById(2131362588));
    // rootView and bodyView are two different layouts: rootView is the outer one and bodyView the
    // one inside it.
    this.rootView = ((RelativeLayout)paramView.findViewById(2131362829));
  }
}
