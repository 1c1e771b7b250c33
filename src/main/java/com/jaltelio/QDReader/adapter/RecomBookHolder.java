/*
 * Looks up and keeps the child views of a message row with a title, avatar, time, text, a
 * container for extra parts and an action area. It takes a MessageAdapter whose context is read
 * for the avatar's 3 dp corner radius. Unlike the other message holders, it attaches no link
 * listener.
 */
package com.jaltelio.QDReader.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.widget.QDImageView;

class RecomBookHolder
  extends RecyclerView.ViewHolder
{
  
  TextView timeView;
  
  QDImageView avatarImage;
  
  View rootView;
  
  RelativeLayout actionLayout;
  
  TextView actionText;
  
  TextView contentView;
  
  LinearLayout partsContainer;
  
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
    this.avatarImage = ((QDImageView)paramView.findViewById(2131362590));
    this.avatarImage.setPlaceholders(2130838078, 2130838078);
    this.avatarImage.setRectRadius(DensityUtil.dip2px(paramMessageAdapter.context, 3.0F));
    this.timeView = ((TextView)paramView.findViewById(2131362830));
    // A plain TextView here, so no link listener is attached to the content.
    this.contentView = ((TextView)paramView.findViewById(2131362589));
    this.partsContainer = ((LinearLayout)paramView.findViewById(2131362833));
    this.actionLayout = ((RelativeLayout)paramView.findViewById(2131362831));
    this.actionText = ((TextView)paramView.findViewById(2131362832));
    // Kept as a plain View rather than a layout type.
    this.rootView = paramView.findViewById(2131362588);
  }
}
