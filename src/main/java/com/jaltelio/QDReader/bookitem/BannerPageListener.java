/*
 * Keeps the owning banner's position and indicator in step with page changes, and turns off the
 * enclosing pull-to-refresh list while the pager is being dragged or is settling.
 */
package com.jaltelio.QDReader.bookitem;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.jaltelio.QDReader.core.log.QDLog;

class BannerPageListener implements OnPageChangeListener {
	final BannerHolder owner;
	
	BannerPageListener(BannerHolder h) {
		owner = h;	
	}
	
	@Override
	public void onPageSelected(int position) {
		owner.currentPosition = position;
		// Maps the raw position to a section index before moving the dot, e.g. page 30004 with 3
		// sections selects dot 1.
		owner.indicator.setPosition(owner.getRealPosition(owner.currentPosition));
		QDLog.d("---------onPageSelected-----------");
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		// 滑动轮播时禁用下拉刷新
		if (owner.recyclerView != null) {
			// Refresh is re-enabled only at SCROLL_STATE_IDLE, so it stays off during both
			// dragging and settling.
			owner.recyclerView.setEnabled(state == ViewPager.SCROLL_STATE_IDLE);
		}
	}
}
