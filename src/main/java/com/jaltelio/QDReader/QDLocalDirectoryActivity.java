/*
 * Shows a local book's chapter list and bookmarks as two pager pages with matching tabs. onCreate
 * builds the views from the intent's BookId, ChapterIndex and DirectoryList, then binds listeners,
 * then styles the tabs and opens tab 1 when GoToBookmark is set, else tab 0. Picking a chapter or
 * bookmark returns a result whose "type" says how to read "position", and finishes.
 */
package com.jaltelio.QDReader;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.BookmarkPanel;
import com.jaltelio.QDReader.view.LocalChapterListView;
import com.jaltelio.QDReader.view.OnBookMarkClickListener;
import com.jaltelio.QDReader.view.OnChapterClickListener;
import com.jaltelio.QDReader.view.QDTabView;
import com.jaltelio.QDReader.view.TabViewClickListener;

import java.util.ArrayList;

public class QDLocalDirectoryActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener, OnChapterClickListener, OnBookMarkClickListener,
		TabViewClickListener {
	private TextView backButton;
	private ViewPager viewPager;
	private QDTabView tabView;
	private LocalChapterListView chapterView;
	private BookmarkPanel bookMarkView; // 书签界面
	ArrayList<View> pageViews;
	/**
	 * Null when BookId is not on the shelf; applyTheme then stops before building any page.
	 */
	private ShelfBook bookItem;
	private int chapterIndex;
	/**
	 * Replaced by the "DirectoryList" extra, which is null when the caller sent none.
	 */
	private ArrayList<String> directoryList;
	private boolean isTxt;

	private boolean pageScrolled;

	private PagerAdapter pagerAdapter;

	public QDLocalDirectoryActivity() {
		// 阻止 dalvik 预校验
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		pageViews = new ArrayList<View>();
		directoryList = new ArrayList<String>();
		pagerAdapter = new QDLocalDirectoryPagerAdapter(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean isLandScape = getIntent().getBooleanExtra(
				"IsLandScape", false);
		if (isLandScape) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setContentView(R.layout.activity_qdlocal_directory);
		// Order matters: applyTheme finds the views that bindListeners then wires, and setupTabs
		// selects the first tab last.
		applyTheme();
		bindListeners();
		setupTabs();
	}
	
	@Override
	protected boolean isSlidrEnabled() {
		return false;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setupTabs();
	}
	
	private void applyTheme() {
		Intent intent = getIntent();
		int bookId = intent.getIntExtra("BookId", 0);
		bookItem = ShelfBookManager.getInstance().getBook(bookId);
		// If the book is missing, the back button and pager stay unwired, but setupTabs still
		// styles the tabs.
		if (bookItem == null)
			return;
		// Case-insensitive, so "TXT" also counts; the flag is handed to the chapter list.
		if (bookItem.bookType.equalsIgnoreCase("txt")) {
			isTxt = true;
		}
		chapterIndex = intent.getIntExtra("ChapterIndex", 0);
		directoryList = intent
				.getStringArrayListExtra("DirectoryList");
		backButton = (TextView) findViewById(R.id.textViewBack);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		tabView = (QDTabView) findViewById(R.id.tabView);
		chapterView = new LocalChapterListView(this, directoryList);
		chapterView.setBookItem(bookItem);
		chapterView.setChapterIndex(chapterIndex);
		chapterView.setChapterItemClickListener(this);
		chapterView.setIsTxt(isTxt);
		pageViews.add(chapterView);
		bookMarkView = new BookmarkPanel(this, bookItem.bookId);
		bookMarkView.setBookMarkItemClickListener(this);
		pageViews.add(bookMarkView);
		viewPager.setAdapter(pagerAdapter);
	}
	
	private void setupTabs() {
		// Looked up here too because applyTheme may have returned before assigning it.
		if (tabView == null) {
			tabView = (QDTabView) findViewById(R.id.tabView);
		}
		tabView.setTabText(new String[] { getString(R.string.Directory_tab_Directory),
				getString(R.string.Directory_tab_Bookmark) });
		tabView.setSelectedColor(getResources().getColor(R.color.base_color));
		tabView.setUnSelectedColor(getResources().getColor(R.color.base_color));
		tabView.setSelectedTextColor(getResources().getColor(R.color.white));
		tabView.setTabTextSize(R.dimen.font_size_tabview_text);
		tabView.setUnselectedTextColor(getResources().getColor(R.color.black));
		tabView.setTabBackground(getResources().getDrawable(R.drawable.qd_directory_tabview_bg));
		tabView.setHorizontalPadding(R.dimen.size_half_margin_tabview);
		
		if (getIntent().getBooleanExtra("GoToBookmark", false)) {
			selectTab(1);
		} else {
			selectTab(0);
		}
	}
	
	@Override
	protected void onDestroy() {
		if (chapterView != null)
			chapterView.clearCallbacks();
		super.onDestroy();
	}
	
	private void bindListeners() {
		if (viewPager != null)
			viewPager.setOnPageChangeListener(this);
		if (backButton != null)
			backButton.setOnClickListener(this);
		if (tabView != null) {
			tabView.setOnTabViewClickListener(this);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textViewBack:
			this.finish();
			break;
		}
	}
	
	@Override
	public void onTabClick(View view, int index) {
		// Only moves the pager; the resulting onPageSelected runs selectTab, which loads the page
		// content.
		tabView.setSelectedTab(index);
		viewPager.setCurrentItem(index, true);
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		pageScrolled = true;
	}
	
	@Override
	public void onPageSelected(int position) {
		// Every page change, by swipe or tab, goes through selectTab.
		selectTab(position);
	}
	
	private void selectTab(int index) {
		// A null chapterView means the book was not found, so no page is loaded or selected.
		if (chapterView != null) {
			if (index == 0) {
				chapterView.startSmartDownload();
			}else if (index == 1){
				bookMarkView.loadBookMarks();
			}
			
			tabView.setSelectedTab(index);
			viewPager.setCurrentItem(index, true);
		}
	}
	
	@Override
	public void onChapterClick(int chapter) {
		Intent intent = new Intent();
		// "GoToChapter" tells the caller that position is a chapter int.
		intent.putExtra("type", "GoToChapter");
		intent.putExtra("position", chapter);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	@Override
	public void onBookMarkClick(long currentIndex, long currentOffset) {
		// Index and offset are narrowed to int; the third slot is always 0.
		int[] position = { (int) currentIndex, (int) currentOffset, 0 };
		Intent intent = new Intent();
		intent.putExtra("type", "GoToPosition");
		intent.putExtra("position", position);
		setResult(RESULT_OK, intent);
		finish();
	}
}
