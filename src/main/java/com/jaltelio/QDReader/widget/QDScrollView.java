/*
 * Extends ScrollView only to report scroll position changes to one optional listener, and leaves
 * touch interception to the base class. The listener set through setOnScrollListener replaces any
 * earlier one. Each onScrollChanged call passes the new and old offsets to it after the base class
 * has handled the change.
 */
package com.jaltelio.QDReader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class QDScrollView extends ScrollView
{
	/**
	 * Null until set, and setting null again stops the forwarding.
	 */
	private OnScrollChangedListener scrollListener;

	public QDScrollView(Context context)
	{
		super(context);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		System.out.print(AntiLazyLoad.class);
	}

	public QDScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public QDScrollView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null)
			scrollListener.onScrollChanged(this, l, t, oldl, oldt);
	}

	public void setOnScrollListener(OnScrollChangedListener mOnScrollListener)
	{
		this.scrollListener = mOnScrollListener;
	}
}
