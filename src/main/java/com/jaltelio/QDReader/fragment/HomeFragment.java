/*
 * Hosts a GroupRecyclerView inside the framelayout_main container of its layout. onCreate caches
 * the activity as a MainGroupActivity and logs "qd_P_find". onCreateView inflates the layout and
 * builds the list, which loads with loadData(true, true). refreshBookList later reloads it with
 * loadData(true, false), and it does nothing until the view has been built.
 */
package com.jaltelio.QDReader.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.MainGroupActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.GroupRecyclerView;

public class HomeFragment extends BaseFragment {

	MainGroupActivity activity;
	View view;
	FrameLayout container;
	TextView titleView;
	GroupRecyclerView readingListView;

	public HomeFragment() {
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Whatever getActivity() returns must be a MainGroupActivity, or this cast throws
		// ClassCastException.
		activity = (MainGroupActivity) getActivity();
		activity.logEvent("qd_P_find", false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_home, container, false);
		initView();

		return view;
	}

	/**
	 * Relies on onCreate() having set activity, which is passed to GroupRecyclerView.
	 */
	private void initView() {
		container = (FrameLayout) view.findViewById(R.id.framelayout_main);
		titleView = (TextView) view.findViewById(R.id.title_bar_text);
		
		readingListView = new GroupRecyclerView(activity);
		// The list gets a reference back to this fragment before its first load.
		readingListView.setFragment(this);
		readingListView.loadData(true, true);
		container.addView(readingListView);
	}

	/**
	 * Because of the null check, a call made before onCreateView has no effect.
	 */
	public void refreshBookList() {
		if (readingListView != null) {
			readingListView.loadData(true, false);
		}
	}
}
