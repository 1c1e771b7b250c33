/*
 * Looks up and keeps the child views of a message row that shows send progress: content text,
 * progress bar, retry icon, avatar and time. It is built with a MessageAdapter and the inflated
 * row view, and sets up placeholders and the link listener once in the constructor.
 */
package com.jaltelio.QDReader.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.widget.QDImageView;
import com.jaltelio.QDReader.widget.QDMessageTextView;

class ProgressItemHolder
  extends RecyclerView.ViewHolder
{
  
  RelativeLayout rootView;
  
  QDImageView avatarImage;
  
  QDMessageTextView contentView;
  
  final MessageAdapter adapter;
  
  ProgressBar progressBar;
  
  QDImageView retryIcon;
  
  TextView timeView;
  
  public ProgressItemHolder(MessageAdapter paramMessageAdapter, View paramView)
  {
    super(paramView);
    adapter = paramMessageAdapter;
    if (com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses.DO_VERIFY_CLASSES)
    {
      System.out.print(com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad.class);
    }
    this.contentView = ((QDMessageTextView)paramView.findViewById(2131362589));
    // Message links route through the adapter's linkListener, which must be set before this holder
    // is built.
    this.contentView.setListener(paramMessageAdapter.linkListener);
    this.progressBar = ((ProgressBar)paramView.findViewById(2131362600));
    this.avatarImage = ((QDImageView)paramView.findViewById(2131362590));
    // The avatar uses the same resource for both placeholder arguments. Unlike the review holders,
    // no corner radius is set here.
    this.avatarImage.setPlaceholders(2130838078, 2130838078);
    this.retryIcon = ((QDImageView)paramView.findViewById(2131362601));
    this.timeView = ((TextView)paramView.findViewById(2131362587));
    this.rootView = ((RelativeLayout)paramView.findViewById(2131362588));
  }
}
