/*
 * Runnable that moves a BarrageView one step per run and reposts itself on the view's handler
 * every 1500 ms. Repeated runs keep scrolling until scrollOffset passes scrollLimit + showItemNum,
 * or until the data holds at most one item.
 */
package com.jaltelio.QDReader.widget;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;

class AutoScrollTask
  implements Runnable
{
  final BarrageView barrageView;
  
  AutoScrollTask(BarrageView paramBarrageView)
  {
    this.barrageView = paramBarrageView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  public void run()
  {
    // With at most one data item, scrolling stops as soon as scrollOffset exceeds 1.
    if ((this.barrageView.scrollOffset > 1) && (this.barrageView.data.size() <= 1))
    {
      this.barrageView.stopScroll();
    }
    else if (this.barrageView.scrollOffset <= this.barrageView.scrollLimit + this.barrageView.showItemNum)
    {
      this.barrageView.setSelection(this.barrageView.scrollOffset);
      this.barrageView.smoothScrollBy(DensityUtil.dip2px(this.barrageView.getContext(), 30.0F), 1500);
      // The repost delay equals the 1500 ms smooth-scroll duration, so each step starts as the
      // previous one ends.
      this.barrageView.handler.postDelayed(this.barrageView.scrollTask, 1500L);
      this.barrageView.scrollOffset++;
    }
    else
    {
      this.barrageView.stopScroll();
    }
  }
}
