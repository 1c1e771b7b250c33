/*
 * Shows a two-page store pager with one BookStoreSmartView per page, and keeps the selected page
 * in the QDConfig setting "SettingSiteTypeId" as "0" or "1". onCreate must run before
 * onCreateView, because initViews builds the smart views from the activity that onCreate caches.
 * refreshTabs reads the setting, moves the pager, relabels categoryButton and loads that page's
 * list URL. The three listener classes call back into this fragment's package-private fields.
 */
package com.jaltelio.QDReader.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.adapter.TitledPagerAdapter;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.BookStoreSmartView;
import com.jaltelio.QDReader.view.PopupListMenu;
import com.jaltelio.QDReader.view.QDViewPager;
import com.jaltelio.QDReader.widget.QDImageView;

import java.util.ArrayList;

public class BookStoreFragment extends BaseFragment {

	View rootView;
	BaseActivity activity;
	private Bundle savedState;

	QDViewPager viewPager;
	TitledPagerAdapter pagerAdapter;
	private ArrayList<View> pageViews;
	BookStoreSmartView boySmartView;
	BookStoreSmartView girlSmartView;

	private QDImageView boyTab;
	private QDImageView girlTab;
	Button categoryButton;

	PopupListMenu categoryPopup;

	/**
	 * Field initializers run before the constructor body, so this listener and clickListener
	 * already exist when initViews attaches them.
	 */
	OnPageChangeListener pageChangeListener = new BookStorePageListener(this);

	public BookStoreFragment() {
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept from the onCreate() call.
		this.savedState = savedInstanceState;
		activity = (BaseActivity) getActivity();
		activity.logEvent("qd_P_CarefullyChosen", false);

		int savedSite = Integer
				.valueOf(QDConfig.getInstance().GetSetting("SettingSiteTypeId", "0"));

		if (savedSite == 0) {
			activity.logEvent("qd_P_CarefullyChosen_boy", false);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_bookstore, container, false);
		initViews();

		return rootView;
	}

	/**
	 * Needs activity to be set by onCreate() beforehand, since the smart views are built from it.
	 */
	private void initViews() {
		viewPager = (QDViewPager) rootView.findViewById(R.id.viewpager);
		viewPager.lockTouch();

		boyTab = (QDImageView) rootView.findViewById(R.id.title_right_imageview);
		girlTab = (QDImageView) rootView.findViewById(R.id.title_left_imageview);
		categoryButton = (Button) rootView.findViewById(R.id.relative_left_title);
		categoryButton.setOnClickListener(clickListener);

		boySmartView = new BookStoreSmartView(activity);
		boySmartView.setIsLoadIntelligentRecommend(true);
		girlSmartView = new BookStoreSmartView(activity);
		girlSmartView.setIsLoadIntelligentRecommend(true);

		// This runs before the adapter is attached, so the setCurrentItem call at the end of
		// initViews is the one that selects the saved page once both pages exist.
		refreshTabs();

		// List order fixes the page indexes: 0 is boySmartView and 1 is girlSmartView, which match
		// the setting values that refreshTabs reads.
		pageViews = new ArrayList<View>();
		pageViews.add(boySmartView);
		pageViews.add(girlSmartView);
		pagerAdapter = new TitledPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		// The listener is attached before the saved page is selected, so a page change here
		// reaches BookStorePageListener, which rewrites the setting and calls refreshTabs again.
		viewPager.setOnPageChangeListener(pageChangeListener);
		viewPager.setCurrentItem(Integer.valueOf(QDConfig.getInstance().GetSetting(
				"SettingSiteTypeId", "0")));

		boyTab.setOnClickListener(clickListener);
		girlTab.setOnClickListener(clickListener);
	}

	final void showCategoryMenu() {
		if (categoryPopup == null) {
			categoryPopup = new PopupListMenu(activity);
		} else {
			// Clearing before adding keeps the menu at exactly two items on every reuse; their
			// positions 0 and 1 are the cases CategoryMenuListener handles.
			categoryPopup.clearItems();
		}

		categoryPopup.addItem(activity.getString(R.string.bookstore_boy));
		categoryPopup.addItem(activity.getString(R.string.bookstore_girl));

		categoryPopup.setOnItemSelectedListener(new CategoryMenuListener(this));
	}

	View.OnClickListener clickListener = new TabClickListener(this);

	/**
	 * Any value other than 0 takes the second branch; for example, a stored "1" selects page 1 and
	 * loads Urls.getBookStoreListUrl("1") into girlSmartView.
	 */
	public void refreshTabs() {
		int siteId = Integer.valueOf(QDConfig.getInstance().GetSetting("SettingSiteTypeId", "0"));
		if (siteId == 0) {
			categoryButton.setText(activity.getString(R.string.bookstore_boy));
			viewPager.setCurrentItem(0);
			boySmartView.initViews();
			boySmartView.setUrl(Urls.getBookStoreListUrl("0"), "qd_P_CarefullyChosen");
			boySmartView.setRefreshingInternal(false);
		} else {
			viewPager.setCurrentItem(1);
			categoryButton.setText(activity.getString(R.string.bookstore_girl));
			girlSmartView.setUrl(Urls.getBookStoreListUrl("1"), "qd_P_CarefullyChosen");
			girlSmartView.initViews();
			girlSmartView.setRefreshingInternal(false);
		}
	}

	/**
	 * Calls initScrollListener on each smart view that has been created; either may be null before
	 * onCreateView.
	 */
	public void pauseSmartViews() {
		if (boySmartView != null) {
			boySmartView.initScrollListener();
		}

		if (girlSmartView != null) {
			girlSmartView.initScrollListener();
		}
	}

	/**
	 * Uses the same null checks as pauseSmartViews, but calls notifyAdapterStop on each existing
	 * smart view.
	 */
	public void resumeSmartViews() {
		if (boySmartView != null) {
			boySmartView.notifyAdapterStop();
		}

		if (girlSmartView != null) {
			girlSmartView.notifyAdapterStop();
		}
	}
}
