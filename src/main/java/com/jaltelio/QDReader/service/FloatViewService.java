/*
 * Shows an overlay panel above other apps. Each start whose intent carries extras reads ViewType
 * and calls addFloatView, which replaces any panel already shown. The new FloatView holds one of
 * two inflated layouts and is added to the window manager as a system-alert window, full screen
 * width and near the screen bottom. onDestroy removes the current panel.
 */
package com.jaltelio.QDReader.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.widget.FloatView;

public class FloatViewService extends Service {

	/**
	 * Assigned in addFloatView; onDestroy uses it only when floatView is non-null, which implies
	 * addFloatView has run.
	 */
	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;

	private FloatView floatView;

	public FloatViewService() {
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	/**
	 * Extras of the most recent start; addFloatView reads viewType from here.
	 */
	Bundle viewArgs;
	int viewType;
	/**
	 * Each start with extras replaces any shown floatView with a new one; onDestroy removes the
	 * current one. A missing ViewType reads as 0.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(intent != null){
			viewArgs = intent.getExtras();
			if(viewArgs != null){
				viewType = viewArgs.getInt("ViewType");
				addFloatView();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("FloatViewService", "oncreat");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (floatView != null)
			windowManager.removeView(floatView);
	}

	/**
	 * Removing the previous view first keeps repeated starts from stacking windows.
	 */
	private void addFloatView() {
		if (floatView != null)
			windowManager.removeView(floatView);
		floatView = new FloatView(getApplicationContext());

		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int screenHeight = windowManager.getDefaultDisplay().getHeight();

		layoutParams = new WindowManager.LayoutParams();
		// A system-alert window draws over other apps and requires the SYSTEM_ALERT_WINDOW
		// permission.
		layoutParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
		layoutParams.format = 1;
		// Key input stays with the window beneath; touches outside arrive as ACTION_OUTSIDE, and
		// the window may extend past the screen edges.
		layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.flags |= LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
		layoutParams.flags |= LayoutParams.FLAG_LAYOUT_NO_LIMITS;

		layoutParams.alpha = 1.0f;

		// Any other viewType adds an empty FloatView with the default parameters of the
		// no-argument LayoutParams constructor.
		switch (viewType) {
		case 0:
			View root = inflater.inflate(R.layout.qd_reminderview, null);
			TextView txtView = (TextView) root.findViewById(R.id.txtReminder);
			RelativeLayout layoutClose = (RelativeLayout) root.findViewById(R.id.layoutClose);
			layoutClose.setOnClickListener(new DismissClickListener(this));
			txtView.setText(R.string.showed_msg);
			floatView.addView(root);

			// LEFT and TOP are separate bits, so adding them equals OR-ing them.
			layoutParams.gravity = Gravity.LEFT + Gravity.TOP;

			layoutParams.x = 0;
			// Puts the bar's bottom edge one status-bar height above the screen bottom. Example:
			// screenHeight 1920, 30 dp at density 3 = 90 px, status bar 75 px, so y = 1755 and the
			// bottom edge is at 1845.
			layoutParams.y = screenHeight
					- DensityUtil.dpToPx(getApplicationContext(), 30.0f) - getStatusBarHeight();
			layoutParams.width = screenWidth;
			layoutParams.height = DensityUtil.dpToPx(getApplicationContext(),
					30.0f);

			break;

		case 1:
			View rootVertical = inflater
					.inflate(R.layout.qd_vertical_view, null);
			TextView txtMove = (TextView) rootVertical.findViewById(R.id.txtMove);
			TextView txtContent = (TextView) rootVertical.findViewById(R.id.txtContent);
			TextView txtShowDetail = (TextView) rootVertical.findViewById(R.id.txtShowDetail);
			txtShowDetail.setOnClickListener(new ShowDetailClickListener(this));
			// The copy listener on txtMove receives txtContent, whose text it works on.
			txtMove.setOnClickListener(new CopyTextClickListener(this,txtContent));
			floatView.addView(rootVertical);
			layoutParams.gravity = Gravity.LEFT + Gravity.TOP;
			floatView.setBackgroundColor(Color.parseColor("#e6e6e6"));
			layoutParams.x = 0;
			layoutParams.y = screenHeight
					- DensityUtil.dpToPx(getApplicationContext(), 320.0f) - getStatusBarHeight();
			layoutParams.width = screenWidth;
			layoutParams.height = DensityUtil.dpToPx(getApplicationContext(),
					320.0f);

			break;

		}
		// FloatView gets the same LayoutParams object the window is added with.
		floatView.setParams(layoutParams);
		windowManager.addView(floatView, layoutParams);
	}

	int statusBarHeight;
	/**
	 * Reads the internal status_bar_height dimension by reflection and caches it. On failure it
	 * stays 0 and the panel sits flush with the screen bottom; because 0 also means "not cached",
	 * the next call tries again.
	 */
	private int getStatusBarHeight() {
		if (statusBarHeight == 0){
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                int x = (Integer) c.getField("status_bar_height").get(o);
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
            	QDLog.exception(e);
            }
    	}
        return statusBarHeight;
	}
}
