/*
 * Hosts a two-page registration pager, with a RegisterPhoneView at index 0 and a RegisterFormView
 * at index 1. Both pages are built from the RegisterActivity that onCreate caches; any other host
 * activity makes that cast throw ClassCastException. onCreateView inflates the layout, builds the
 * pages, attaches RegisterPageListener and then moves to page 0.
 */
package com.jaltelio.QDReader.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.RegisterActivity;
import com.jaltelio.QDReader.adapter.TitledPagerAdapter;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.QDNoScrollViewPager;
import com.jaltelio.QDReader.view.RegisterFormView;
import com.jaltelio.QDReader.view.RegisterPhoneView;

import java.util.ArrayList;

public class RegisterFragment extends BaseFragment{

	RegisterActivity activity;
	View view;
	QDNoScrollViewPager pager; 
	ArrayList<View> pages;
	private TitledPagerAdapter pagerAdapter;
	private RegisterPhoneView firstPage;
	private RegisterFormView secondPage;

	public RegisterFragment() {
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (RegisterActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_register, container, false);
		
		pager = (QDNoScrollViewPager) view.findViewById(2131362960);
		setupPages();
		
		selectPage(0);
		return view;
	}

	private void setupPages() {
		pages = new ArrayList<View>();
		
		firstPage = new RegisterPhoneView(activity);
		// restoreState is called once here, and again whenever page 0 is selected or
		// refreshFirstPage runs.
		firstPage.restoreState();
		pages.add(firstPage);

		secondPage = new RegisterFormView(activity);
		// The order of pages must match RegisterPageListener, which casts index 1 to
		// RegisterFormView and any other index to RegisterPhoneView.
		pages.add(secondPage);
		
		pagerAdapter = new TitledPagerAdapter(pages);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new RegisterPageListener(this));
	}

	public void selectPage(int index) {
		pager.setCurrentItem(index, true);
	}

	/**
	 * Does nothing until setupPages has built the first page.
	 */
	public void refreshFirstPage() {
		if (firstPage != null) {
			firstPage.restoreState();
		}
	}
}
