/*
 * Hosts a screen with three tabs of book lists (recommended, ranking and new books) in a view
 * pager, with page changes handed to RecomBookSquarePageListener. The Intent extra BookType
 * chooses the starting page. setMaskVisible records the current page and reports a page-view
 * statistic for it. The activity is registered on the EventBus from onCreate until onDestroy. An
 * IdRequest of event type 201 sets needRefresh, and onResume then reloads the current page with
 * refresh requested.
 */
package com.jaltelio.QDReader;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.adapter.SettableViewsPagerAdapter;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.core.text.EventBus;
import com.jaltelio.QDReader.view.FlatBookListView;
import com.jaltelio.QDReader.view.QDTabView;
import com.jaltelio.QDReader.view.QDViewPager;
import com.jaltelio.QDReader.view.RecomBookListView;
import com.jaltelio.QDReader.view.RecomSquareListView;
import com.jaltelio.QDReader.view.TabViewClickListener;

import java.util.ArrayList;

public class QDRecomBookSquareActivity extends BaseActivity implements android.view.View.OnClickListener, TabViewClickListener {
	QDTabView tabView;
	QDViewPager viewPager;
	private Context context;
	private FlatBookListView recommendView;
	private RecomBookListView rankView;
	private RecomSquareListView freeView;
	private SettableViewsPagerAdapter pagerAdapter;
	private View headerView;
	private TextView titleText;
	private TextView backText;

	/**
	 * Expected range is 0–2, matching the pageViews order. Other values match no switch case, so
	 * nothing is reported or loaded for them.
	 */
	private int initialPage = 0;
	private ArrayList<View> pageViews = new ArrayList<View>();
	private int currentPage = 0;
	private boolean needRefresh = false;

	public QDRecomBookSquareActivity() {
		// Dalvik hack that keeps this class from being pre-verified
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	/**
	 * Returns needRefresh, which setStatusBarTranslucent and handleEvent write and onResume reads.
	 */
	public boolean applyTheme() {
		return needRefresh;
	}

	public void setStatusBarTranslucent(boolean status) {
		needRefresh = status;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activtiy_recombook_square);
		initialPage = getIntent().getIntExtra("BookType", 0);
		initTabs();
		StatReporter.reportPage("qd_P_Blist", false);
		// Registration happens after the views exist, and onDestroy unregisters before
		// super.onDestroy, so events stop before teardown.
		EventBus.getInstance().register(this);
	}
	@Override
	protected void onDestroy() {
		EventBus.getInstance().unregister(this);
		super.onDestroy();
	};
	private void initTabs() {
		tabView = (QDTabView) findViewById(R.id.qdtabview);
		tabView.setTabText(new String[]{getString(R.string.activity_recombook_square_recommend), getString(R.string.activity_recombook_square_rank), getString(R.string.activity_recombook_square_newbook)});
		tabView.setOnTabViewClickListener(this);
		headerView = findViewById(R.id.include_default_titlebar);
		titleText = (TextView) headerView.findViewById(R.id.textview_title);
		backText = (TextView) headerView.findViewById(R.id.textview_back);
		backText.setOnClickListener(this);
		titleText.setText(getString(R.string.activity_recombook_square_title));
		initPager();
	}

	private void syncSelectedPage() {
		// Keeps the pager, the tab highlight and the statistics on the same page. It is called
		// after setAdapter so the pager has pages to select.
		viewPager.setCurrentItem(initialPage);
		tabView.setSelectedTab(initialPage);
		setMaskVisible(initialPage);
	}
	private void initPager() {
		// The adapter is reused if one exists, but pageViews gains three more views on every call.
		// initPager runs once, from onCreate.
		if (pagerAdapter == null) {
			pagerAdapter = new SettableViewsPagerAdapter();
		}
		viewPager = (QDViewPager) findViewById(R.id.viewpager);
		recommendView = new FlatBookListView(context);
		rankView = new RecomBookListView(context);
		freeView = new RecomSquareListView(context);
		pageViews.add(recommendView);
		pageViews.add(rankView);
		pageViews.add(freeView);
		pagerAdapter.setViews(pageViews);
		viewPager.setAdapter(pagerAdapter);
		syncSelectedPage();
		// The listener is attached after the initial selection, so moving to initialPage does not
		// trigger it.
		viewPager.setOnPageChangeListener(new RecomBookSquarePageListener(this));
	}

	void refreshPage(int position, boolean refresh) {
		switch(position) {
		case 0:
			recommendView.loadData(false, refresh);
			break;
		case 1:
			rankView.loadData(false, refresh);
			break;
		case 2:
			// The new-book page always loads with refresh false, whatever the caller passes.
			freeView.loadData(false, false);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textview_back:
			this.finish();
			break;
		}
	}

	@Override
	public void onTabClick(View tab, int position) {
		viewPager.setCurrentItem(position);
		// Only the pager and the recorded page change here. The tab view is not told which tab is
		// selected.
		setMaskVisible(position);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The reload runs only while needRefresh is true, for the page last recorded by
		// setMaskVisible.
		if (applyTheme()) {
			int currentPageIndex = getCurrentPage();
			refreshPage(currentPageIndex, true);
		}
	}

	void setMaskVisible(int currentItem) {

		currentPage = currentItem;
		switch (currentItem) {
		case 0:
			StatReporter.reportPage("qd_Q01", false);
			break;
		case 1:
			StatReporter.reportPage("qd_Q02", false);
			break;
		case 2:
			StatReporter.reportPage("qd_Q03", false);
			break;
		}
	}

	private int getCurrentPage() {
		return currentPage;
	}

	/**
	 * Otto delivers IdRequest events here. Exceptions are logged so they do not propagate back to
	 * the poster.
	 */
	@com.squareup.otto.Subscribe
	public void handleEvent(IdRequest event) {
		try {
			QDLog.message("recomBookList : Square handle event");
			if (event.getEventType() == 201) {
				needRefresh = true;
			}
		} catch (Exception e) {
			QDLog.exception(e);
		}

	}

	public boolean isCurrentPageLoading() {
		boolean loading = false;
		// Page 2, or any other index, reports false because only the first two views are asked.
		switch (getCurrentPage()) {
		case 0:
			loading = recommendView.getIsLoading();
			break;
		case 1:
			loading = rankView.getIsLoading();
			break;
		}
		return loading;
	}
}
