/*
 * A click listener made for each tab. It holds that tab's fixed index and switches the view pager
 * of QDViewPagerTabView to it on click.
 */
package com.jaltelio.QDReader.view;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class TabClickListener
  implements View.OnClickListener
{
  final QDViewPagerTabView tabView;
  final int position;
  
  TabClickListener(QDViewPagerTabView paramQDViewPagerTabView, int position)
  {
    this.tabView = paramQDViewPagerTabView;
    this.position = position;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.tabView.viewPager.setCurrentItem(this.position);
  }
}
