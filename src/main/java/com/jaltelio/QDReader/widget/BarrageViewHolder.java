package com.jaltelio.QDReader.widget;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * The text view of one BarrageView row, kept in the row's tag.
 */
final class BarrageViewHolder
{
  final BarrageView barrageView;
  QDMessageTextView textView;

  BarrageViewHolder(BarrageView barrageView)
  {
    this.barrageView = barrageView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }
}
