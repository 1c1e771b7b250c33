/*
 * Holds the three text views of one interaction tool grid cell, looked up once at inflation so
 * getView can fill recycled cells without searching again. Both cell layouts need all three ids,
 * since getView touches tipText in either mode.
 */
package com.jaltelio.QDReader.view;

import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ViewHolder
{
  final InteractionToolContentView contentView;
  public TextView titleText;
  public TextView subText;
  public TextView tipText;

  public ViewHolder(InteractionToolContentView paramInteractionToolContentView, View paramView)
  {
    this.contentView = paramInteractionToolContentView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    this.titleText = ((TextView)paramView.findViewById(2131362739));
    this.subText = ((TextView)paramView.findViewById(2131362740));
    this.tipText = ((TextView)paramView.findViewById(2131362741));
  }
}
