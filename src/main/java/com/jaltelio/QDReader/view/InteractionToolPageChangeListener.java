/*
 * Ties the interaction tool pager to its view. When a drag begins the content views are reset, and
 * when scrolling settles the current page is loaded. Each newly selected page is passed to
 * selectPage.
 */
package com.jaltelio.QDReader.view;

import android.support.v4.view.ViewPager;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class InteractionToolPageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final InteractionToolView toolView;

  InteractionToolPageChangeListener(InteractionToolView paramInteractionToolView)
  {
    this.toolView = paramInteractionToolView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onPageScrollStateChanged(int state)
  {
    // 1: dragging, 0: idle
    if (state == 1) {
      this.toolView.resetContentViews();
    } else if (state == 0) {
      this.toolView.loadCurrentPage();
    }
  }
  
  /**
   * Scroll progress is not used; only state changes and selection act.
   */
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
  
  @Override
  public void onPageSelected(int position)
  {
    this.toolView.selectPage(position);
  }
}
