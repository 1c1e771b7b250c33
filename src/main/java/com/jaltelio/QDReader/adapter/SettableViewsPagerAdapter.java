package com.jaltelio.QDReader.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.ArrayList;

public class SettableViewsPagerAdapter extends PagerAdapter
{
  /**
   * Must be set before the pager asks for its count, since getCount dereferences it without a null
   * check.
   */
  private ArrayList<View> views;

  public SettableViewsPagerAdapter()
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  public void setViews(ArrayList<View> views)
  {
    this.views = views;
  }

  @Override
  public int getCount()
  {
    return this.views.size();
  }

  @Override
  public boolean isViewFromObject(View view, Object object)
  {
    // Each page object is the View itself, so an identity comparison is enough.
    return view == object;
  }

  @Override
  public int getItemPosition(Object object)
  {
    // This keeps the PagerAdapter default (POSITION_UNCHANGED), so notifyDataSetChanged does not
    // move or drop existing pages.
    return super.getItemPosition(object);
  }

  @Override
  public void destroyItem(View container, int position, Object object)
  {
    ((ViewPager)container).removeView(this.views.get(position));
  }

  @Override
  public Object instantiateItem(View container, int position)
  {
    ((ViewPager)container).addView(this.views.get(position));
    return this.views.get(position);
  }
}
