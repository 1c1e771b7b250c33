/*
 * Turns the activity's pageViews list into ViewPager pages, using each view as its own page key,
 * so isViewFromObject is an identity test. The container gets the view at the index in
 * instantiateItem and loses it in destroyItem. Because getItemPosition falls back to
 * POSITION_UNCHANGED, existing pages stay in place after pageViews is edited and
 * notifyDataSetChanged is called.
 */
package com.jaltelio.QDReader;

import android.view.View;
import android.view.ViewGroup;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class QDLocalDirectoryPagerAdapter extends android.support.v4.view.PagerAdapter
{
    final QDLocalDirectoryActivity activity;

    QDLocalDirectoryPagerAdapter(QDLocalDirectoryActivity a)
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
        // A view can have only one parent, so it must have been removed by destroyItem before it
        // is added again.
        viewgroup.addView(activity.pageViews.get(i));
        return activity.pageViews.get(i);
    }
}
