/*
 * Pages a fixed list of prebuilt views in a ViewPager, using each view itself as its page key and
 * taking titles from a separate list by the same index.
 */
package com.jaltelio.QDReader.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.ArrayList;
import java.util.List;

/** 带标题的分页适配器*/
public class TitledPagerAdapter extends PagerAdapter
{
  /**
   * Needs an entry for every page index, since getPageTitle reads by index; a null entry shows as
   * an empty title.
   */
  private List<String> titles;
  public ArrayList<View> views;

  public TitledPagerAdapter(ArrayList<View> views)
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
    this.titles = new ArrayList();
    this.views = views;
  }

  public void setTitles(List<String> titles)
  {
    this.titles = titles;
  }

  @Override
  public int getCount()
  {
    if (this.views == null)
      return 0;
    return this.views.size();
  }

  @Override
  public CharSequence getPageTitle(int position)
  {
    if (this.titles.get(position) == null)
      return "";
    return this.titles.get(position);
  }

  @Override
  public boolean isViewFromObject(View view, Object object)
  {
    return view == object;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position)
  {
    if (this.views == null)
      return null;
    // The page view is inserted at child index 0 and returned as its own key, which
    // isViewFromObject compares by identity.
    container.addView(this.views.get(position), 0);
    return this.views.get(position);
  }

  @Override
  public void destroyItem(View container, int position, Object object)
  {
    ((ViewPager)container).removeView((View)object);
  }
}
