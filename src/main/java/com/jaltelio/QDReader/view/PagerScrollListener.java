/*
 * Logs each scroll state change of CommentionListViewPager and, when a drag starts, snaps the
 * pager to its target item; scroll offsets and page selections are ignored.
 */
package com.jaltelio.QDReader.view;

import android.support.v4.view.ViewPager;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

class PagerScrollListener
  implements ViewPager.OnPageChangeListener
{
  final CommentionListViewPager outer;
  
  PagerScrollListener(CommentionListViewPager pager)
  {
    this.outer = pager;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
  
  @Override
  public void onPageSelected(int position) {}
  
  @Override
  public void onPageScrollStateChanged(int state)
  {
    QDLog.e("onPageScrollStateChanged", String.valueOf(state));
    // 1 is ViewPager.SCROLL_STATE_DRAGGING, and the x offset is pageMargin times targetItem, so a
    // margin of 300 with item 2 scrolls to 600.
    if (state == 1)
    {
      QDLog.e("yipingWidth", String.valueOf(outer.pageMargin));
      this.outer.scrollTo(outer.pageMargin * outer.targetItem, 0);
    }
  }
}
