package com.jaltelio.QDReader.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.core.util.DensityUtil;
import com.jaltelio.QDReader.widget.QDImageView;

/**
 * Holder for a book row; all child views are found once here. The cover gets one drawable for both
 * placeholders and a 3dp corner radius converted with adapter.context, so that context must be set
 * first.
 */
class RecomBookHolder
  extends RecyclerView.ViewHolder
{
  
  TextView authorView;
  
  QDImageView coverImage;
  
  View dividerView;
  
  RelativeLayout ratingLayout;
  
  TextView statusText;
  
  TextView summaryView;
  
  LinearLayout tagLayout;
  
  final MessageAdapter adapter;
  
  TextView titleView;
  
  public RecomBookHolder(MessageAdapter paramMessageAdapter, View paramView)
  {
    super(paramView);
    adapter = paramMessageAdapter;
    if (com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses.DO_VERIFY_CLASSES)
    {
      System.out.print(com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad.class);
    }
    this.titleView = ((TextView)paramView.findViewById(2131362587));
    this.coverImage = ((QDImageView)paramView.findViewById(2131362590));
    this.coverImage.setPlaceholders(2130838078, 2130838078);
    this.coverImage.setRectRadius(DensityUtil.dip2px(paramMessageAdapter.context, 3.0F));
    this.authorView = ((TextView)paramView.findViewById(2131362830));
    this.summaryView = ((TextView)paramView.findViewById(2131362589));
    this.tagLayout = ((LinearLayout)paramView.findViewById(2131362833));
    this.ratingLayout = ((RelativeLayout)paramView.findViewById(2131362831));
    this.statusText = ((TextView)paramView.findViewById(2131362832));
    this.dividerView = paramView.findViewById(2131362588);
  }
}
