/*
 * Keeps the tab strip of QDViewPagerTabView following its ViewPager. While paging, it records the
 * page index and offset, scrolls the strip by the current tab's width times the offset, and
 * redraws. On selection it tells a BookStoreSanJiangActivity host which page is shown. When
 * scrolling goes idle, it snaps the strip to the current tab.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.BookStoreSanJiangActivity;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class TabPageChangeListener
  implements android.support.v4.view.ViewPager.OnPageChangeListener
{
  final QDViewPagerTabView tabView;
  
  TabPageChangeListener(QDViewPagerTabView paramQDViewPagerTabView)
  {
    this.tabView = paramQDViewPagerTabView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
    this.tabView.selectedIndex = position;
    this.tabView.positionOffset = positionOffset;
    // For a 200-pixel-wide tab halfway to the next page, an offset of 0.5 gives a 100-pixel shift
    // passed to scrollToTab.
    this.tabView.scrollToTab(position, (int)(this.tabView.tabContainer.getChildAt(position).getWidth() * positionOffset));
    this.tabView.invalidate();
  }
  
  @Override
  public void onPageSelected(int position)
  {
    // A host of any other activity type gets no notification.
    if ((this.tabView.activity != null) && ((this.tabView.activity instanceof BookStoreSanJiangActivity))) {
      ((BookStoreSanJiangActivity)this.tabView.activity).setMaskVisible(position);
    }
  }
  
  @Override
  public void onPageScrollStateChanged(int state)
  {
    // Once scrolling settles, keep the current tab in view
    if (state == 0)
    {
      // The first and last tabs pin to the scroll ends; middle tabs go through scrollToTab with no
      // offset.
      if (this.tabView.viewPager.getCurrentItem() == 0) {
        this.tabView.scrollTo(0, 0);
      } else if (this.tabView.viewPager.getCurrentItem() == this.tabView.tabCount - 1) {
        this.tabView.scrollTo(this.tabView.getScrollRange(), 0);
      } else {
        this.tabView.scrollToTab(this.tabView.viewPager.getCurrentItem(), 0);
      }
    }
  }
}
