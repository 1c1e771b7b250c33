/*
 * Shows three tabs over a category list; each tab opens its own filter or sort popup and moves a
 * shared indicator image under itself. setCategoryId builds the three popups and gives them one
 * shared callback bound to this toolbar; setJsonObject then feeds the same response to all three.
 * Calls must follow that order, because setJsonObject uses the popups without null checks, while
 * onClick tolerates their absence.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.dialog.ChannelFilterPopup;
import com.jaltelio.QDReader.view.dialog.FilterPopupCallback;
import com.jaltelio.QDReader.view.dialog.ProductFilterPopup;
import com.jaltelio.QDReader.view.dialog.SortPopup;

import org.json.JSONObject;

public class BookStoreCategoryDetailToolbar extends LinearLayout implements View.OnClickListener {

	BaseActivity activity;

	TextView tabOne;

	TextView tabTwo;

	TextView tabThree;

	ImageView indicator;
	
	View tabOneView;
	View tabTwoView;
	View tabThreeView;
	
	ChannelFilterPopup firstDialog;
	SortPopup secondDialog;
	ProductFilterPopup thirdDialog;
	
	int categoryId;
	
	/**
	 * Passed to the first popup as its sort mode only inside setJsonObject, so it must be set
	 * before that call.
	 */
	private int categoryType = 0;

	public BookStoreCategoryDetailToolbar(Context context) {
		super(context);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		// The context must be a BaseActivity.
		activity = (BaseActivity) context;
		initView();
	}

	public BookStoreCategoryDetailToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		activity = (BaseActivity) context;
		initView();
	}
	
	public void setCategoryType(int type){
		categoryType = type;
	}

	OnCategoryChangedListener changeListener;

	public void setOnChangedListener(OnCategoryChangedListener listener) {
		changeListener = listener;
	}

	private void initView() {
		setOrientation(LinearLayout.VERTICAL);
		// Attaches the inflated tab layout directly to this vertical LinearLayout.
		LayoutInflater.from(activity).inflate(2130903104, this, true);
		indicator = (ImageView) findViewById(R.id.indicator);
		// The indicator stays hidden until the first tab tap.
		indicator.setVisibility(View.GONE);
		tabOne = (TextView) findViewById(R.id.tv_tab_one);
		tabTwo = (TextView) findViewById(R.id.tv_tab_two);
		tabThree = (TextView) findViewById(R.id.tv_tab_three);
		
		tabOneView = findViewById(R.id.store_tab_one);
		tabTwoView = findViewById(R.id.store_tab_two);
		tabThreeView = findViewById(R.id.store_tab_three);
		
		tabOneView.setOnClickListener(this);
		tabTwoView.setOnClickListener(this);
		tabThreeView.setOnClickListener(this);
	}
	
	public void setCategoryId(int id){
		categoryId = id;
		// A negative id builds the first popup without a category id.
		if (id<0) {
			firstDialog = new ChannelFilterPopup(activity, this);
		}else {
			firstDialog = new ChannelFilterPopup(activity, this,categoryId);
		}
		secondDialog = new SortPopup(activity, this);
		thirdDialog = new ProductFilterPopup(activity, this);
		
		// All three popups report through the one shared callback.
		firstDialog.setCallback(dialogListener);
		secondDialog.setCallback(dialogListener);
		thirdDialog.setCallback(dialogListener);
	}
	
	public void setJsonObject(JSONObject response) {
		firstDialog.setSortMode(categoryType);
		firstDialog.setFilterData(response);
		secondDialog.setFilterData(response);
		thirdDialog.setFilterData(response);
		
	}

	FilterPopupCallback dialogListener = new CategoryToolbarShareCallback(this);

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.store_tab_one) {
			// Closing every popup first leaves only the tapped tab's popup open.
			dismissDialogs();

			if (firstDialog != null) {
				firstDialog.show();
			}
			
			// Centres the indicator under the tab. For example, a tab at x 200 with width 120 and
			// an indicator 20 wide gives 200 + 60 - 10 = 250; both halves use integer division.
			float offsetX = ViewHelper.getX(tabOneView)
					+ tabOneView.getWidth() / 2 - indicator.getDrawable().getIntrinsicWidth()/2;
			
			ViewHelper.setX(indicator, offsetX);

			indicator.setVisibility(View.VISIBLE);
			
			activity.trackEvent("", false);

		} else if (v.getId() == R.id.store_tab_two) {
			
			dismissDialogs();
			
			if (secondDialog != null) {
				secondDialog.show();
			}
			float offsetX = ViewHelper.getX(tabTwoView)
					+ tabTwoView.getWidth() / 2 - indicator.getDrawable().getIntrinsicWidth()/2;
			
			ViewHelper.setX(indicator, offsetX);
			
			
			indicator.setVisibility(View.VISIBLE);
			
			activity.trackEvent("", false);
			
		} else if (v.getId() == R.id.store_tab_three) {
			// Same steps as the other two tabs, but without the tracking call.
			dismissDialogs();
			
			if (thirdDialog != null) {
				thirdDialog.show();
			}
			float offsetX = ViewHelper.getX(tabThreeView)
					+ tabThreeView.getWidth() / 2 - indicator.getDrawable().getIntrinsicWidth()/2;
			
			ViewHelper.setX(indicator, offsetX);
			
			indicator.setVisibility(View.VISIBLE);
			
		}
	}
	
	/**
	 * The null checks cover taps that happen before setCategoryId has created the popups.
	 */
	private void dismissDialogs() {
		if (firstDialog != null) {
			firstDialog.dismiss();
		}
		if (secondDialog != null) {
			secondDialog.dismiss();
		}
		if (thirdDialog != null) {
			thirdDialog.dismiss();
		}
	}

}
