/*
 * Base LinearLayout for directory screens. It sets a white background, keeps the context and an
 * optional viewType integer, and builds a UiHandler with itself as the callback, so subclasses
 * receive their messages in handleMessage. It also provides short resource lookups and resolves
 * theme attributes to colors. Subclasses call clearCallbacks when they are discarded, so no queued
 * message reaches a view that is gone.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.UiHandler;
import com.jaltelio.QDReader.core.log.QDLog;

public class BaseDirectoryLayout extends LinearLayout implements Handler.Callback {

	protected View dividerView;
	protected TextView titleView;
	protected TextView subtitleView;
	protected TextView summaryView;
	protected Context context;
	/**
	 * Both constructors create this handler with this layout as its callback, so each message it
	 * delivers arrives in handleMessage.
	 */
	protected UiHandler handler;

	protected View separatorView;
	/**
	 * Stays 0 with the one-argument constructor; DirectoryView passes its book id here.
	 */
	protected int viewType;

	public BaseDirectoryLayout(Context context) {
		super(context);
		this.context = context;
		this.setBackgroundColor(this.getResources().getColor(
				R.color.color_ffffff));
		handler = new UiHandler(this);
	}

	public BaseDirectoryLayout(Context context, int viewType) {
		super(context);
		this.context = context;
		this.viewType = viewType;
		this.setBackgroundColor(this.getResources().getColor(
				R.color.color_ffffff));
		handler = new UiHandler(this);
	}

	protected String getString3(int resId) {
		return this.getResources().getString(resId);
	}

	protected Drawable getDrawable2(int resId) {
		return this.getResources().getDrawable(resId);
	}

	protected int getColor2(int resId) {
		return this.getResources().getColor(resId);
	}

	/**
	 * Resolves one theme attribute to a color and returns 0 when the attribute has no color or
	 * resolution throws. The TypedArray is recycled in finally either way.
	 */
	protected int getThemeColor(int id) {
		TypedArray a = null;
		int color = 0;
		try {
			int[] attrs = new int[] { id };
			a = context.obtainStyledAttributes(attrs);
			color = a.getColor(0, color);
		} catch (Exception e) {
			QDLog.exception(e);
		} finally {
			if (a != null) {
				a.recycle();
			}
		}
		return color;
	}

	@Override
	public boolean handleMessage(Message msg) {
		boolean r = false;

		return r;
	}

	public void clearCallbacks() {
		handler.removeCallbacksAndMessages(null);
	}
}
