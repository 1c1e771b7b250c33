package com.jaltelio.QDReader.bookitem;

import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDImageView;

/**
 * Holds the five views of one row; bindView does nothing, so callers set the contents directly.
 */
public class ChannelRowHolder
  extends BaseItemHolder
{
  public QDImageView avatarView;
  public TextView contentView;
  public TextView nameView;
  public TextView replyView;
  public TextView timeView;
  
  public ChannelRowHolder(View view)
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    // Views are looked up in the constructor, so the fields are filled as soon as the holder
    // exists.
    findViews(view);
  }
  
  @Override
  void bindView(View view, int position) {}
  
  @Override
  void findViews(View view)
  {
    this.avatarView = ((QDImageView)view.findViewById(2131362772));
    this.nameView = ((TextView)view.findViewById(2131362773));
    this.contentView = ((TextView)view.findViewById(2131362774));
    this.replyView = ((TextView)view.findViewById(2131362775));
    this.timeView = ((TextView)view.findViewById(2131362776));
  }
}
