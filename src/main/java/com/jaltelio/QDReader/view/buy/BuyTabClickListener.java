/*
 * Moves the pager of a BuyPagerLayout to the page whose tab was clicked.
 */
package com.jaltelio.QDReader.view.buy;

import android.view.View;

import com.jaltelio.QDReader.view.TabViewClickListener;

class BuyTabClickListener
  implements TabViewClickListener
{
  final BuyPagerLayout pagerLayout;
  
  BuyTabClickListener(BuyPagerLayout pagerLayout)
  {
    this.pagerLayout = pagerLayout;
  }
  
  @Override
  public void onTabClick(View view, int index)
  {
    this.pagerLayout.viewPager.setCurrentItem(index);
  }
}
