/*
 * Pages a fixed list of prebuilt views in a ViewPager. instantiateItem adds the view at a position
 * to the container and returns that view as the page key, so isViewFromObject compares by
 * identity. destroyItem removes the view again.
 */
package com.jaltelio.QDReader.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	private List<View> pages;
	
	public ViewPagerAdapter(List<View> pages) {
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public int getItemPosition(Object object) {
		// The PagerAdapter default reports each page as unchanged, so notifyDataSetChanged does
		// not recreate existing pages.
		return super.getItemPosition(object);
	}
	
	/**
	 * The container is cast to ViewPager, so these View-based methods need a ViewPager parent.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pages.get(position));
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(pages.get(position));
		return pages.get(position);
	}

}
