/*
 * A ViewPager that handles horizontal swipes itself. dispatchTouchEvent measures how far the
 * finger has moved from the down point; once a mostly horizontal move passes touchSlop, it steps
 * exactly one page left or right and stops the parent from intercepting. Vertical moves are handed
 * back to the parent. initPager sets touchSlop and installs a PagerScrollListener that wraps this
 * pager, and setScrollerTime can swap in a FixedDurationScroller to change how long the page
 * animation takes.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;

import java.lang.reflect.Field;

public class CommentionListViewPager extends ViewPager{
	
	public CommentionListViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		initPager(context);
	}
	
	private int touchSlop;
	private float downX=0,downY=0;
	private int childWidth;
	private Boolean isDragging=false;
	int pageMargin;
	int targetItem;
	
	/**
	 * touchSlop is 15 dip converted to pixels by DensityUtil, and it is the travel threshold for
	 * both the page switch and the consuming check in dispatchTouchEvent.
	 */
	private void initPager(Context context) {
		touchSlop = DensityUtil.dip2px(context, 15f);
		this.setOnPageChangeListener(pageChangeListener);
	}

	OnPageChangeListener pageChangeListener =  new PagerScrollListener(this);

	
	/**
	 * Replaces the scroller held in ViewPager's declared field "m" through reflection. Any
	 * failure, such as the field not existing, is swallowed and the existing scroller stays.
	 */
	public void setScrollerTime(int duration) {
		// 利用反射来设置ViewPager的mScroller属性参数变化
		try {
			Field scroller = ViewPager.class.getDeclaredField("m");
			scroller.setAccessible(true);
			// viewpager的参数 context 和 插值器
			FixedDurationScroller scrollerr = new FixedDurationScroller(getContext(), new AccelerateInterpolator());
			scrollerr.setDuration(duration); // 设置动画时间
			scroller.set(this, scrollerr); // 修改mScroller
		} catch (Exception e) {
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Only the last child's width survives the loop. It is read before super.onMeasure, so it
		// is the width from the previous measure pass, or 0 on the first pass.
		for (int i = 0; i < getChildCount(); i++) {
			childWidth = getChildAt(i).getMeasuredWidth();
		}
		// For example, a last child 300 px wide with 28 dip converting to 56 px gives pageMargin
		// 244.
		pageMargin = childWidth - DensityUtil.dip2px(getContext(), 28f);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		float currentX = ev.getX();
		float currentY = ev.getY();
		switch(action){
		case MotionEvent.ACTION_DOWN:
			downX=currentX;
			downY=currentY;
			isDragging=true;
			break;
		case MotionEvent.ACTION_UP:
			isDragging=false;
			break;
		case MotionEvent.ACTION_MOVE:
			if(isDragging){
				int diffX = (int) (currentX - downX);
				int diffY = (int) (currentY - downY);
				// Vertical moves, and moves where the two distances are equal (dx 10, dy 10), let
				// the parent intercept, so an enclosing vertical scroller can take the gesture.
				if(Math.abs(diffY)>=Math.abs(diffX)){
					getParent().requestDisallowInterceptTouchEvent(false);
					break;
				}
				getParent().requestDisallowInterceptTouchEvent(true);
					
				// The neighbour page is bounded by the adapter's count.
				// Clearing isDragging allows only one page change per gesture.
				if(diffX>touchSlop&&getCurrentItem()>0){
					targetItem = getCurrentItem()-1;
					setCurrentItem(getCurrentItem()-1);
					isDragging=false;
					return true;
				}else if(diffX<(touchSlop*-1)&&getAdapter()!=null&&getCurrentItem()<getAdapter().getCount()-1){
					targetItem = getCurrentItem()+1;
					setCurrentItem(getCurrentItem()+1);
					isDragging=false;
					return true;
				}
			} 
			break;
		}
		// This check applies to every action, including the up event. Once the finger is more than
		// touchSlop from the down point, the event is consumed here and never reaches ViewPager's
		// own drag handling.
		if(Math.abs(currentX-downX)>touchSlop){
			return true;
		}else
			return super.dispatchTouchEvent(ev);
	}

}
