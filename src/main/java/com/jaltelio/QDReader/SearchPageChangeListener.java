/*
 * Page-change listener for the search pager. Only selection is acted on: when page 0 is selected,
 * its view is told that loading is complete. Scroll callbacks are left empty.
 */
package com.jaltelio.QDReader;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.SearchKeyView;

class SearchPageChangeListener
  implements OnPageChangeListener
{
  final QDSearchActivity owner;
  
  SearchPageChangeListener(QDSearchActivity activity)
  {
    this.owner = activity;
    // Dalvik class-verification workaround
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onPageScrollStateChanged(int value) {}
  
  @Override
  public void onPageScrolled(int position, float offset, int offsetPixels) {}
  
  @Override
  public void onPageSelected(int position)
  {
    // The page view is looked up for every selected position, but it is used only for position 0.
    View pageView = this.owner.pageViews.get(position);
    if (position == 0) {
      ((SearchKeyView)pageView).onComplete();
    }
  }
}
