/*
 * Holds the header row's avatar, level, name, content and time views, all looked up by resource id
 * in the constructor. The constructor also fixes the content view's width to a share of the
 * display width.
 */
package com.jaltelio.QDReader.bookitem;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.TextViewForLevels;
import com.jaltelio.QDReader.widget.QDImageView;

public class HeaderHolder
  extends ItemViewHolder
{
  private BaseActivity activity;
  public QDImageView avatarView;
  public TextView contentView3;
  // share of the screen width given to the content view
  private double density = 0.417D;
  public TextViewForLevels levelView;
  public TextView nameView;
  public TextView timeView;
  
  public HeaderHolder(View view, Context context)
  {
    super(view);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    // The context must be a BaseActivity, because its window manager supplies the display width
    // below.
    this.activity = ((BaseActivity)context);
    this.avatarView = ((QDImageView)view.findViewById(2131362626));
    this.levelView = ((TextViewForLevels)view.findViewById(2131362627));
    this.nameView = ((TextView)view.findViewById(2131362625));
    this.contentView3 = ((TextView)view.findViewById(2131362628));
    // Width is the display width times 0.417, truncated to int: for example, 1080 * 0.417 = 450.36
    // gives 450 pixels. It is computed once, here in the constructor.
    this.contentView3.setWidth((int)(this.activity.getWindowManager().getDefaultDisplay().getWidth() * this.density));
    this.timeView = ((TextView)view.findViewById(2131362629));
  }
}
