package com.jaltelio.QDReader.view.buy;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class BuyPageChangeListener
  implements OnPageChangeListener
{
  final BuyPagerLayout pagerLayout;
  
  BuyPageChangeListener(BuyPagerLayout pagerLayout)
  {
    this.pagerLayout = pagerLayout;
  }
  
  // scroll state changed: refresh the chapter page once the first page is settled
  @Override
  public void onPageScrollStateChanged(int state)
  {
    // Runs only when the pager has settled (state 0) on page 0 and the chapter page already
    // exists.
    if ((state == 0) && (this.pagerLayout.viewPager.getCurrentItem() == 0) && (this.pagerLayout.chapterPage != null)) {
      this.pagerLayout.chapterPage.refreshView();
    }
  }
  
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
  
  // page selected: keep the tab bar in sync
  @Override
  public void onPageSelected(int position)
  {
    // The page index is used as the tab index, so tabs and pages must share the same order.
    this.pagerLayout.tabView.setSelectedTab(position);
  }
}
