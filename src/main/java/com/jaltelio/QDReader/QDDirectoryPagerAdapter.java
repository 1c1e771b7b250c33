/*
 * Pages through the activity's pageViews in a ViewPager, with each page object being the view
 * itself. instantiateItem adds the view at the index to the container and returns it. destroyItem
 * removes that same view, and isViewFromObject matches by identity. getItemPosition keeps
 * PagerAdapter's default, POSITION_UNCHANGED, so pages already created are not rebuilt when
 * pageViews changes.
 */
package com.jaltelio.QDReader;

import android.view.View;
import android.view.ViewGroup;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class QDDirectoryPagerAdapter extends android.support.v4.view.PagerAdapter
{
    final QDDirectoryActivity activity;

    QDDirectoryPagerAdapter(QDDirectoryActivity a)
    {
        super();
        activity = a;
        if(NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    @Override
    public int getCount()
    {
        return activity.pageViews.size();
    }

    @Override
    public void destroyItem(ViewGroup viewgroup, int i, Object object)
    {
        viewgroup.removeView(activity.pageViews.get(i));
    }

    @Override
    public int getItemPosition(Object object)
    {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup viewgroup, int i)
    {
        // addView throws IllegalStateException if the view already has a parent, so destroyItem
        // must have detached it first.
        viewgroup.addView(activity.pageViews.get(i));
        return activity.pageViews.get(i);
    }
}
