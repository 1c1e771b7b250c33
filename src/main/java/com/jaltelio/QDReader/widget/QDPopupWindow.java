/*
 * PopupWindow whose show calls log exceptions instead of throwing them, and whose dismiss is
 * deferred through a Handler. setContentView wraps ordinary content in an inflated container with
 * a mask overlay. The mask is shown or hidden by the night-mode setting, and it gets a rounded
 * background when custom background options were given. Content tagged "Reader" skips the wrapper.
 */
package com.jaltelio.QDReader.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.jaltelio.QDReader.components.setting.ReadModeSettings;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

public class QDPopupWindow extends PopupWindow {

	public QDPopupWindow(Context paramContext) {
		super(paramContext, null);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	public QDPopupWindow(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	public QDPopupWindow(Context paramContext, AttributeSet paramAttributeSet,
			int defStyle) {
		super(paramContext, paramAttributeSet, defStyle);
	}
	
	/**
	 * Uses the no-argument PopupWindow constructor. The stored options take effect only when
	 * setContentView later builds the wrapper.
	 */
	public QDPopupWindow(boolean hasCustomBackground, int backgroundRadius, int backgroundStroke){
		this.hasCustomBackground = hasCustomBackground;
		this.backgroundRadius = backgroundRadius;
		this.backgroundStroke = backgroundStroke;
	}

	/**
	 * The super constructor may route the view through the overridden setContentView. popupRoot
	 * and the other fields have no initializers, so whatever that call assigns is kept, and the
	 * wrapped child is then sized to width by height.
	 */
	public QDPopupWindow(View paramView, int width, int height) {
		super(paramView, width, height);
		if(this.popupRoot != null) {
			RelativeLayout root = (RelativeLayout)popupRoot.findViewById(ViewIds.popup);
			if(root.getChildAt(0) != null) {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
				root.getChildAt(0).setLayoutParams(params);
			}
		}
	}

	@Override
	public void showAsDropDown(View paramView) {
		try {
			super.showAsDropDown(paramView);
		} catch (Exception e) {
			QDLog.exception(e);
		}
	}

	@Override
	public void showAsDropDown(View paramView, int xoff, int yoff) {
		try {
			super.showAsDropDown(paramView, xoff, yoff);
		} catch (Exception e) {
			QDLog.exception(e);
		}
	}

	@Override
	public void showAtLocation(View paramView, int gravity, int x,
			int y) {
		try {
			super.showAtLocation(paramView, gravity, x, y);
		} catch (Exception localException) {
			QDLog.exception(localException);
		}
	}
	
	/**
	 * popupRoot is built once. After that, setContentView passes views straight to the super
	 * method without wrapping them.
	 */
	private View popupRoot;
	private View nightMask;
	private boolean hasCustomBackground;
	private int backgroundRadius;
	private int backgroundStroke;

	@Override
	public void setContentView(View contentView) {
		if (contentView != null) {
			// A view tagged "Reader" is shown as is, with no wrapper and no night mask.
			if (contentView.getTag() != null && "Reader".equals(String.valueOf(contentView.getTag()))) {
				super.setContentView(contentView);
			} else {
				if (popupRoot == null) {
					// The content must be detached from any old parent before it can be added to
					// the wrapper.
					if (contentView.getParent() != null) {
						((ViewGroup)contentView.getParent()).removeView(contentView);
					}
					popupRoot = LayoutInflater.from(contentView.getContext()).inflate(LayoutIds.qdpopupwindow_layout, null);
					((RelativeLayout) popupRoot.findViewById(ViewIds.popup)).addView(contentView);
					nightMask = popupRoot.findViewById(ViewIds.night);
					// The rounded background is used only when the flag is set and both radius and
					// stroke are non-zero. Otherwise the mask gets a plain color.
					if (this.hasCustomBackground && this.backgroundRadius != 0 && this.backgroundStroke != 0){
						nightMask.setBackgroundDrawable(createBackground(backgroundStroke, backgroundRadius));
					}else{
						nightMask.setBackgroundColor(0xb6000000);
					}
					// Re-enters this method with popupRoot already set, so the else branch
					// installs the wrapper and applies the night-mode visibility.
					setContentView(popupRoot);
				} else {
					super.setContentView(contentView);
					// Night mode value 1 shows the mask. Any other value hides it.
					if (ReadModeSettings.getNightMode() == 1) {
						nightMask.setVisibility(View.VISIBLE);
					} else {
						nightMask.setVisibility(View.GONE);
					}
				}
			}
		}
	}
	
	private GradientDrawable createBackground(int stroke, int radius){
		// The same color value as the plain mask color used in setContentView.
		int colorBg = Color.parseColor("#b6000000");
		int colorLine = 0x00000000;
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(colorBg);
		gd.setCornerRadius(radius);
		gd.setStroke(stroke, colorLine);
		return gd;
	}
	
	@Override
	public void dismiss() {
		try {
			// dismiss later on the main loop instead of right away
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					dismissInternal();
				}
			});
		} catch (Exception e) {
			QDLog.exception(e);
		}
	}
	
	/**
	 * Runs the real PopupWindow dismiss and prints any exception instead of throwing it.
	 */
	void dismissInternal() {
		try {
			super.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
