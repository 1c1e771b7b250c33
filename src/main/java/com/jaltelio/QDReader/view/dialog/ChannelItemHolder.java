/*
 * Caches the bar, the name text and the check icon of one channel row, so ChannelFilterAdapter can
 * restyle a recycled row without searching its views again.
 */
package com.jaltelio.QDReader.view.dialog;

import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ChannelItemHolder
{
  public View colorBar;
  public TextView nameView;
  public View checkIcon;
  final ChannelFilterPopup owner;

  ChannelItemHolder(ChannelFilterPopup paramChannelFilterPopup)
  {
    this.owner = paramChannelFilterPopup;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
}
