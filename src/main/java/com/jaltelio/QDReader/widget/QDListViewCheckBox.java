/*
 * Draws a check box as a RelativeLayout holding an inflated layout with two image views, and shows
 * exactly one of them to match the checked flag. A touch that ends inside the view toggles the
 * state with a short pop animation. setCheck switches without animation, setCheckAnimation with
 * it. Each state change is guarded, so asking for the state already held does nothing.
 */
package com.jaltelio.QDReader.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class QDListViewCheckBox extends RelativeLayout {

	private Context context;
	/**
	 * Starts false. Because the show and animate methods return early when already in the
	 * requested state, a first setCheck(false) leaves the layout's initial visibility unchanged.
	 */
	private boolean checked = false;
	private LayoutInflater inflater;
	private ImageView checkedView;
	private ImageView uncheckedView;
	private View checkLayout;
	private Handler handler;

	public QDListViewCheckBox(Context context) {
		super(context);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		this.context = context;
		initViews();
		addView(checkLayout);
	}

	public QDListViewCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
		addView(checkLayout);
	}

	private void initViews() {
		// The inflater is created only from a non-null context. initViews therefore needs a
		// context to inflate.
		if (context != null && inflater == null) {
			inflater = LayoutInflater.from(context);
		}

		// Inflated with no parent, so the root's layout_* attributes are dropped, and addView in
		// the constructor gives it default RelativeLayout params.
		checkLayout = inflater.inflate(LayoutIds.qd_checkbox_layout, null);
		checkedView = (ImageView) checkLayout.findViewById(ViewIds.checkImg);
		uncheckedView = (ImageView) checkLayout.findViewById(ViewIds.unCheckImg);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// Toggles only when the ACTION_UP ends inside the view.
			if (event.getX() >= 0 && event.getX() < getWidth()
					&& event.getY() >= 0 && event.getY() < getHeight()) {
				toggle();
			}
			break;
		default:
			break;
		}
		// Toggling does not decide the return value. The touch result still comes from
		// RelativeLayout.
		return super.onTouchEvent(event);
	}

	private void toggle() {
		if (checked) {
			animateUnchecked();
		} else {
			animateChecked();
		}
	}

	public void setCheck(boolean checked) {
		if (checked) {
			showChecked();
		} else {
			showUnchecked();
		}
	}

	public void setCheckAnimation(boolean checked) {
		if (checked) {
			animateChecked();
		} else {
			animateUnchecked();
		}
	}

	private void showChecked() {

		if (!checked) {
			checked = true;
			checkedView.setVisibility(View.VISIBLE);
			uncheckedView.setVisibility(View.GONE);
		}
	}

	private void showUnchecked() {
		if (checked) {
			checked = false;
			checkedView.setVisibility(View.GONE);
			uncheckedView.setVisibility(View.VISIBLE);
		}
	}

	private void animateChecked() {
		if (!checked) {
			checked = true;
			checkedView.setVisibility(View.VISIBLE);
			uncheckedView.setVisibility(View.GONE);
			playPopAnimation(checkedView);
		}
	}

	private void animateUnchecked() {
		if (checked) {
			checked = false;
			checkedView.setVisibility(View.GONE);
			uncheckedView.setVisibility(View.VISIBLE);
			playPopAnimation(uncheckedView);
		}

	}

	public boolean isChecked() {
		return checked;
	}

	/**
	 * The view grows from 60% to 110% of its size around its center over 200 ms. The Handler is
	 * created on first use on the calling thread's looper. The task is posted rather than run at
	 * once, so it starts after the visibility changes above have been applied.
	 */
	private void playPopAnimation(ImageView iv) {
		if (handler == null) {
			handler = new Handler();
		}
		Animation scaleAnimation = new ScaleAnimation(0.6f, 1.1f, 0.6f, 1.1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scaleAnimation.setDuration(200);
		handler.post(new CheckBoxAnimationTask(this, iv, scaleAnimation));
	}
}
