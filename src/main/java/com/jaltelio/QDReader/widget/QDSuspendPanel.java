/*
 * Inflates a three-button row (left, center, right) into this LinearLayout and gives each button's
 * frame its own click listener object built from this panel. Callers fill the buttons with
 * setButtonTexts and show or hide each one with the visibility setters. All of these rely on the
 * fields that initViews assigns in every constructor. The listener passed to
 * setOnQDSuspendPanelClickListener is only stored in a package-visible field here.
 */
package com.jaltelio.QDReader.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class QDSuspendPanel extends LinearLayout {
	TextView btnLeft;
	public TextView btnCenter;
	public TextView btnRight;
	private FrameLayout btnLeftLayout;
	private FrameLayout btnCenterLayout;
	private FrameLayout btnRightLayout;
	private Context context;
	private View panelView;

	public QDSuspendPanel(Context context) {
        super(context);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
        System.out.print(AntiLazyLoad.class);
		this.context = context;
		initViews();
	}

	public QDSuspendPanel(Context context, AttributeSet attrs){
		super(context, attrs);
		this.context = context;
		initViews();
	}

	@SuppressLint("NewApi")
	public QDSuspendPanel(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	/**
	 * Looks up all six child views before addView and attaches the click handlers last. Inflating
	 * with a null parent means the layout root's own layout_ attributes are not applied; addView
	 * gives it this LinearLayout's default parameters instead.
	 */
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		panelView = inflater.inflate(R.layout.suspend_panel_layout, null);
		

		btnLeft = (TextView) panelView.findViewById(R.id.btnLeft);
		btnCenter = (TextView) panelView.findViewById(R.id.btnCenter);
		btnRight = (TextView) panelView.findViewById(R.id.btnRight);
		
		btnLeftLayout = (FrameLayout) panelView.findViewById(R.id.btnLeftLayout);
		btnCenterLayout = (FrameLayout) panelView.findViewById(R.id.btnCenterLayout);
		btnRightLayout = (FrameLayout) panelView.findViewById(R.id.btnRightLayout);
		addView(panelView);
		btnLeftLayout.setOnClickListener(new SuspendPanelTopClickListener(this));
		btnCenterLayout.setOnClickListener(new SuspendPanelMiddleClickListener(this));
		btnRightLayout.setOnClickListener(new SuspendPanelBottomClickListener(this));
	}

	/**
	 * The top, middle and bottom arguments go to the left, center and right buttons in that order.
	 * Each call resets all three frames to the same grey selector background. A null drawable
	 * leaves that button's previous start drawable in place rather than clearing it.
	 */
	public void setButtonTexts(Spanned topText, Drawable topDrawable, Spanned middleText, Drawable middleDrawable, Spanned bottomText,  Drawable bottomDrawable) {
		btnLeft.setText(topText);
		btnCenter.setText(middleText);
		btnRight.setText(bottomText);
		btnLeftLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.qd_button_grey_nostroke_selector));
		btnCenterLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.qd_button_grey_nostroke_selector));
		btnRightLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.qd_button_grey_nostroke_selector));
		
		if (topDrawable != null) {
			// The drawable goes on the start (left) side of the text at its intrinsic size.
			btnLeft.setCompoundDrawablesWithIntrinsicBounds(topDrawable, null, null, null);
		}
		if (middleDrawable != null) {
			btnCenter.setCompoundDrawablesWithIntrinsicBounds(middleDrawable, null, null, null);
		}
		if (bottomDrawable != null) {
			btnRight.setCompoundDrawablesWithIntrinsicBounds(bottomDrawable, null, null, null);
		}
	}
	OnViewIndexClickListener listener;
	public void setOnQDSuspendPanelClickListener(OnViewIndexClickListener listener) {
		this.listener = listener;
	}
	
	
	/**
	 * Hides the text view and its frame together; GONE also frees their space in the row, unlike
	 * INVISIBLE.
	 */
	public void setBtnLeftVisible(boolean visible) {
		if (visible) {
			btnLeft.setVisibility(View.VISIBLE);
			btnLeftLayout.setVisibility(View.VISIBLE);
		}
		else {
			btnLeft.setVisibility(View.GONE);
			btnLeftLayout.setVisibility(View.GONE);
		}
	}

	public void setBtnCenterVisible(boolean visible) {
		if (visible) {
			btnCenter.setVisibility(View.VISIBLE);
			btnCenterLayout.setVisibility(View.VISIBLE);
		}
		else{
			btnCenter.setVisibility(View.GONE);
			btnCenterLayout.setVisibility(View.GONE);
		}
			
	}

	public void setBtnRightVisible(boolean visible) {
		if (visible) {
			btnRight.setVisibility(View.VISIBLE);
			btnRightLayout.setVisibility(View.VISIBLE);
		}
		else{
			btnRight.setVisibility(View.GONE);
			btnRightLayout.setVisibility(View.GONE);
		}
			
		
	}
}
